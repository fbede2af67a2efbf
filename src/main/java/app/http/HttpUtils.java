/*
 * Entry points that turn a URL, a header map and an optional body into an HttpRequest and reduce
 * the result to a UTF-8 string or null. get and post run asynchronously through executeAsync and
 * answer through HttpHelper.Callback.onCompleted. They pass the body text only for 2xx responses
 * and null for everything else. postSync runs on the calling thread and returns the text directly.
 * Request errors are logged and passed to reportFailure, which forwards them to sendReport.
 */
package app.http;

import android.content.Context;

import com.renlato.vpn.http.HttpHelper;
import com.renlato.vpn.utils.Log;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    public static final String TAG = "d";

    public static String getTag() {
        return TAG;
    }

    public static void sendReport(final Context context, final String url, final String body) {
    }

    public static void reportFailure(final Context context, final String url, final String body) {
        sendReport(context, url, body);
    }

    /**
     * Map entries become header pairs in the map's iteration order. Every outcome reaches
     * callback.onCompleted, with either the text or null.
     */
    public static void get(final Context context, final String url, Map<String, String> requestHeader, final HttpHelper.Callback callback) {
        HttpRequest.Builder builder;
        builder = new HttpRequest.Builder();
        builder.setUrl(url);
        builder.setMethod(HttpMethod.GET);
        if (requestHeader != null) {
            for (String key : requestHeader.keySet()) {
                builder.addHeader(key, requestHeader.get(key));
            }
        }
        HttpRequest.newRequest(builder, new ResponseCallback() {
            @Override
            public void onError(Throwable error) {
                reportFailure(context, url, error.getMessage());
                Log.e(getTag(), error);
                callback.onCompleted(null);
            }

            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    // Only 2xx is successful; any other code gives null.
                    if (response.isSuccessful()) {
                        // Decoded as UTF-8 whatever charset the response declares.
                        String result = new String(response.getBody(), "utf-8");
                        callback.onCompleted(result);
                        return;
                    } else {
                        // Non-2xx codes are logged with the URL, then fall through to
                        // onCompleted(null).
                        Log.e(getTag(), "request failure! url:" + url + " code:" + response.getStatusCode());
                    }
                } catch (Throwable e) {
                    Log.e(getTag(), e);
                }
                callback.onCompleted(null);
            }
        }).executeAsync();
    }

    public static void post(final Context context, final String url, Map<String, String> requestHeader, String requestBody, final HttpHelper.Callback callback) {
        HttpRequest.Builder builder;
        builder = new HttpRequest.Builder();
        builder.setUrl(url);
        builder.setMethod(HttpMethod.POST);
        // Encodes the body as UTF-8, and a null requestBody throws here before any request exists.
        builder.setBodyText(requestBody);
        if (requestHeader != null) {
            for (String key : requestHeader.keySet()) {
                builder.addHeader(key, requestHeader.get(key));
            }
        }
        HttpRequest.newRequest(builder, new ResponseCallback() {
            @Override
            public void onError(Throwable error) {
                reportFailure(context, url, error.getMessage());
                Log.e(getTag(), error);
                callback.onCompleted(null);

            }

            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    if (response.isSuccessful()) {
                        String result = new String(response.getBody(), "utf-8");
                        callback.onCompleted(result);
                        return;
                    } else {
                        Log.e(getTag(), "request failure! url:" + url + " code:" + response.getStatusCode());
                    }
                } catch (Throwable e) {
                    // Unlike get, a decoding or callback failure here is also passed to
                    // reportFailure.
                    reportFailure(context, url, e.getMessage());
                    Log.e(getTag(), e);
                }
                callback.onCompleted(null);

            }

        }).executeAsync();
    }

    public static String postSync(final Context context, final String url, Map<String, String> requestHeader, String requestBody) {
        // A one-element array lets the anonymous callback store the result through a final local.
        final String[] result = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            HttpRequest.Builder builder;
            builder = new HttpRequest.Builder();
            builder.setUrl(url);
            builder.setMethod(HttpMethod.POST);
            // A null requestBody throws here; the outer catch logs it and the method returns null.
            builder.setBody(requestBody.getBytes("utf-8"));
            if (requestHeader != null) {
                for (String key : requestHeader.keySet()) {
                    builder.addHeader(key, requestHeader.get(key));
                }
            }
            HttpRequest.newRequest(builder, new ResponseCallback() {
                @Override
                public void onError(Throwable error) {
                    reportFailure(context, url, error.getMessage());
                    Log.e(getTag(), error);
                    latch.countDown();

                }

                @Override
                public void onSuccess(HttpResponse response) {
                    try {
                        if (response.isSuccessful()) {
                            result[0] = new String(response.getBody(), "utf-8");
                        } else {
                            Log.e(getTag(), "request failure! url:" + url + " code:" + response.getStatusCode());
                        }
                    } catch (Throwable e) {
                        Log.e(getTag(), e);
                    } finally {
                        latch.countDown();
                    }
                }

            }).executeSync();
            // executeSync has already run the request and the callback on this thread. By this
            // point the latch has been counted down, so the wait returns without blocking.
            latch.await(5, TimeUnit.SECONDS);
        } catch (Throwable e) {
            Log.e(TAG, e);
        }
        // Null unless a 2xx response was received and decoded.
        return result[0];
    }
}
