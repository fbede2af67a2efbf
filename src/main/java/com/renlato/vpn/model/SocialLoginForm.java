/*
 * Holds a unique id and a type string, with the type defaulting to "google", and serializes both
 * to JSON.
 */
package com.renlato.vpn.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginForm implements JSONSerializable {

    public String uniqueId;

    public String type;

    public SocialLoginForm(String uniqueId) {
        this.type = "google";
        this.uniqueId = uniqueId;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }


    @Override
    public String toJSONString() {
        // uniqueId is stored under "a01" and type under "a02". A null field is left out of the
        // object, and a JSONException makes the method return null.
        try {
            JSONObject object = new JSONObject();
            object.put("a01", getUniqueId());
            object.put("a02", getType());
            return object.toString();
        } catch (JSONException e) {
        }
        return null;
    }
}
