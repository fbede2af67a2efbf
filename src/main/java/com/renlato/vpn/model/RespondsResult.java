/*
 * Wraps a JSON reply of the form {code, message, result}, typed by what result holds. The three
 * static parsers differ only in how they read "result": as a string, as a JSON array or as a JSON
 * object. A reply counts as successful only when its code is 2000.
 */
package com.renlato.vpn.model;

import android.text.TextUtils;

import com.renlato.vpn.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RespondsResult<T> {

    public int code;

    public String message;

    public T result;

    public RespondsResult(int code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    /**
     * Any other code counts as failure, including the 0 that optInt gives when "code" is missing.
     */
    public boolean isSuccess() {
        return (this.code == 2000);
    }

    /**
     * Returns null for null or empty input and, after logging the error, for text that is not a
     * JSON object. Missing fields do not fail: optInt gives 0 and optString gives an empty string.
     */
    public static RespondsResult<String> parseString(String responds) {
        if (!TextUtils.isEmpty(responds)) {
            try {
                JSONObject object = new JSONObject(responds);
                int code = object.optInt("code");
                String message = object.optString("message");
                String result = object.optString("result");
                return new RespondsResult<String>(code, message, result);
            } catch (JSONException e) {
                Log.e("J", e);
            }
        }
        return null;
    }

    public static RespondsResult<JSONArray> parseJSONArray(String responds) {
        if (!TextUtils.isEmpty(responds)) {
            try {
                JSONObject object = new JSONObject(responds);
                int code = object.optInt("code");
                String message = object.optString("message");
                // optJSONArray returns null when "result" is absent or not an array, so a reply
                // with code 2000 can still carry a null result.
                JSONArray result = object.optJSONArray("result");
                return new RespondsResult<JSONArray>(code, message, result);
            } catch (JSONException e) {
                Log.e("J", e);
            }
        }
        return null;
    }

    public static RespondsResult<JSONObject> parseJSONObject(String responds) {
        if (!TextUtils.isEmpty(responds)) {
            try {
                JSONObject object = new JSONObject(responds);
                int code = object.optInt("code");
                String message = object.optString("message");
                // Likewise, the result is null when "result" is missing or is not an object.
                JSONObject result = object.optJSONObject("result");
                return new RespondsResult<JSONObject>(code, message, result);
            } catch (JSONException e) {
                Log.e("J", e);
            }
        }
        return null;
    }

}
