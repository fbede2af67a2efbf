/*
 * Builds request URLs and headers for the app's backend API and sends them through HttpUtils,
 * either asynchronously with a Callback or synchronously by returning the response text. Each
 * request carries the map built by getHeader, which reads the stored token, a device UUID, an IMEI
 * and the current locale. Methods that send a form serialize it to JSON first and send nothing
 * when that gives an empty string.
 */
package com.renlato.vpn.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renlato.vpn.Constants;
import com.renlato.vpn.model.FeedbackForm;
import com.renlato.vpn.model.SocialLoginForm;
import com.renlato.vpn.model.UserProfileForm;
import com.renlato.vpn.utils.DeviceUtils;
import com.renlato.vpn.utils.LocaleUtils;
import com.renlato.vpn.utils.ShareUtils;
import com.renlato.vpn.utils.UUIDManager;
import com.renlato.vpn.utils.Utils;

import app.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    public static final String TAG = "HttpHelper";
    public static final String URL_PREFIX = "https://api.vpnservice.example/app/api/v1";

    /**
     * Posts an empty body, and the caller's callback receives whatever response text HttpUtils
     * delivers.
     */
    public static void requestSignOut(Context context, Callback callback){
        String url = URL_PREFIX.concat("/c02/c0005");
        Map<String, String> header = getHeader(context);
        HttpUtils.post(context, url, header, "", callback);
    }

    public static void requestUpdateToken(Context context) {
        String url = URL_PREFIX.concat("/c02/c0003");
        Map<String, String> header = getHeader(context);
        // The callback does nothing, so the response to the token update is dropped and callers
        // get no result.
        HttpUtils.post(context, url, header, "", new Callback() {
            @Override
            public void onCompleted(String content) {
            }
        });
    }

    public static void postConnectLog(Context context, String serverName, int serverId, String state, String errorState, String errorText) {
        // The path ends in a slash, and the query string from the next step is appended straight
        // after it.
        String url = URL_PREFIX.concat("/c03/c0002/");
        Map<String, String> header = getHeader(context);
        // Each text value is URL-encoded and serverId, an int, is written as is; for serverId 7
        // the URL ends in "/c03/c0002/?serverId=7&profileName=" followed by the encoded name.
        String param = "?serverId="+ serverId + "&profileName=" + Utils.urlencode(serverName)
                + "&state=" + Utils.urlencode(state)
                + "&errorState="+ Utils.urlencode(errorState)
                + "&errorText=" + Utils.urlencode(errorText);
        HttpUtils.get(context, url.concat(param), header, new Callback() {
            @Override
            public void onCompleted(String json) {
            }
        });
    }

    public static String requestServerProfile(Context context, int serverId)
    {
        // Blocks the calling thread until HttpUtils returns; serverId becomes a path segment, so
        // 12 gives "/c03/c0001/12", while requestGeoList posts to the same path without it.
        String url = URL_PREFIX.concat("/c03/c0001/" + serverId);
        Map<String, String> header = getHeader(context);
        return HttpUtils.postSync(context, url, header, "");
    }

    public static String requestGeoList(Context context)
    {
        String url = URL_PREFIX.concat("/c03/c0001");
        Map<String, String> header = getHeader(context);
        return HttpUtils.postSync(context, url, header, "");
    }

    public static void request3rdSignIn(Context context, SocialLoginForm socialLoginForm, Callback callback){
        String url = URL_PREFIX.concat("/c02/c0001");
        String param = socialLoginForm.toJSONString();
        // An empty JSON string returns before any request, so the callback is never called and the
        // caller gets no signal.
        if (TextUtils.isEmpty(param)) return;
        Map<String, String> header = getHeader(context);
        HttpUtils.post(context, url, header, param, callback);
    }

    public static void postFeedBack(Context context, FeedbackForm feedbackForm, Callback callback){
        String url = URL_PREFIX.concat("/c05/c0001");
        String param = feedbackForm.toJSONString();
        if (TextUtils.isEmpty(param)) return;
        Map<String, String> header = getHeader(context);
        HttpUtils.post(context, url, header, param, callback);
    }

    public static void getConfigure(Context context, Callback callback){
        String url = URL_PREFIX.concat("/c01/c0001");
        // Unlike the form methods, this body is not checked for emptiness before posting.
        String param = DeviceUtils.getDeviceInfo(context).toString();
        Map<String, String> header = getHeader(context);
        HttpUtils.post(context, url, header, param, callback);
    }

    public static void postUserProfile(Context context, UserProfileForm userProfileForm, Callback callback){
        String url = URL_PREFIX.concat("/c02/c0002");
        String param = userProfileForm.toJSONString();
        if (TextUtils.isEmpty(param)) return;
        Map<String, String> header = getHeader(context);
        HttpUtils.post(context, url, header, param, callback);
    }

    public static Map<String, String> getHeader(Context context){
        Map<String, String> header = new HashMap<>();
        header.put(Constants.H_PACKAGE_NAME, "com.example.vpnapp");
        // With no stored token the header is still sent, with an empty string as its value.
        header.put(Constants.H_TOKEN, ShareUtils.getStringValue(context, "token", ""));
        header.put(Constants.H_UUID, UUIDManager.getUUID(context));
        header.put(Constants.H_IMEI, DeviceUtils.getImei(context));
        // Android 5.0 and later send a language tag, while older versions send the ISO3 country
        // code, so the locale header's format depends on the platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            header.put(Constants.H_LOCALE, LocaleUtils.getCurrentLocale(context).toLanguageTag());
        else
            header.put(Constants.H_LOCALE, LocaleUtils.getCurrentLocale(context).getISO3Country());
        return header;
    }

    /**
     * Receives the response content as a string from HttpUtils.
     */
    public interface Callback {
        void onCompleted(String content);
    }
}
