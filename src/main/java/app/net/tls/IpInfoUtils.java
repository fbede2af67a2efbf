/*
 * Looks up the public IP and its location from ip-api.com and only logs the results. fetchPublicIp
 * sends the same request three ways. First, an asynchronous HttpClient.fetch logs the raw reply or
 * the failure. Then a background thread makes a blocking OkHttp call that logs the status code.
 * Finally a Jsoup fetch gets the body, which formatIpInfo turns into labelled text for the log.
 */
package app.net.tls;

import android.util.Log;

import http.HttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import org.json.JSONException;
import org.json.JSONObject;

public class IpInfoUtils {
    private static final String IP_URL = "http://ip-api.com/json/?lang=zh-CN";


    public static void fetchPublicIp() {
        HttpClient.fetch(IP_URL, new HttpClient.JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Log.e("aaa", "onError: -------------- 链接不上服务器 " + e.getMessage());
            }

            @Override
            public void onSuccess(String ip) {
                Log.e("aaa", "onResponse: ip 地址 ------------ \n " + ip);
            }
        });

        // The blocking calls run on a new thread because Android forbids network access on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String info = null;
                try {
                    OkHttpClient.Builder buidler = new OkHttpClient.Builder();
                    // Passing a null cache means the response is fetched from the network, not
                    // from a stored copy.
                    buidler.cache(null);
                    OkHttpClient uk_client = buidler.build();
                    Request.Builder uk_requestBuider = new Request.Builder();
                    uk_requestBuider.url(IP_URL);
                    uk_requestBuider.get();
                    Request uk_request = uk_requestBuider.build();
                    Response response = uk_client.newCall(uk_request).execute();
                    Log.e("aa", "run:  ---- " + response.code());
                    Log.e("aaa", "run:  -------------------- " + response.body().toString());
                    // Closing the response frees its connection before the second request is made.
                    response.close();

                    Connection jsoup_builder = Jsoup.connect(IP_URL);
                    // Jsoup refuses non-HTML content types by default, and this endpoint answers
                    // with JSON.
                    jsoup_builder.ignoreContentType(true);
                    info = jsoup_builder.execute().body();
                } catch (Exception e) {
                    // On any failure info holds the exception text. formatIpInfo then cannot parse
                    // it and returns the JSONException text, so something is still logged.
                    info = e.toString();
                }
                Log.e("aaa", "run: 现在的网络IP是多少   -------------- " + describeIp(info));
            }
        }).start();
    }

    public static String describeIp(String s) {
        return formatIpInfo(s);
    }

    /**
     * Formats an ip-api.com JSON response.
     * @param s response json string
     * @return format ip json
     */
    public static String formatIpInfo(String s) {
        try {
            JSONObject json = new JSONObject(s);

            // optString returns "" for a missing key, so the equals checks below never see null.
            String status = json.optString("status");
            String country = json.optString("country");
            String query = json.optString("query");
            String regionName = json.optString("regionName");
            String city = json.optString("city");
            String lat = json.optString("lat");
            String lon = json.optString("lon");
            String timezone = json.optString("timezone");

            // A "fail" status with any other message falls through to the general format, with the
            // missing fields as empty strings.
            if(status.equals("fail")){
                String message = json.optString("message");

                if(message.equals("invalid query")){
                    return "IP: " + query + "\n\n" + "地址格式错误";
                }
                else if(message.equals("private range")){
                    return "IP: " + query + "\n\n" + "该地址为局域网地址";
                }
            }

            return "\n外网IP:  " + query + "\n\n" + country + " "
                    + regionName + " " + city
                    + "\n北纬:" + lat
                    + "\n东经:" + lon
                    + "\n时区:" + timezone;
        } catch (JSONException e) {
            // Text that is not JSON returns the exception text instead of throwing.
            return e.toString();
        }
    }
}
