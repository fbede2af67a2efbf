/*
 * Lazily created singleton that sends asynchronous GET and JSON POST requests through OkHttp and
 * reports each result to a JsonCallback on the main thread. get and postJson build a request and
 * hand it to execute, which enqueues the call. A successful HTTP response must hold a JSON object
 * whose integer code decides the outcome: 2000 is success, and any other code is a failure
 * carrying the message field. On success the callback gets either the raw body or the body parsed
 * by Gson into the callback's type argument, which JsonCallback reads from its subclass's generic
 * superclass. Both outcomes go through deliverSuccess or deliverFailure, which post to the
 * main-thread handler.
 */
package http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.net.tls.PlatformTrustSsl;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    public OkHttpClient client;
    public Gson gson;
    public Handler mainHandler;
    /**
     * volatile so that the double-checked getInstance publishes a fully constructed client to
     * other threads.
     */
    public static volatile HttpClient instance = null;

    public HttpClient() {
        try {
            // Initialising the default algorithm with a null KeyStore uses the platform's default
            // trusted certificates; the first trust manager is cast to X509TrustManager.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            // Hands every hostname check to the default HttpsURLConnection verifier, looked up
            // again on each call.
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };

            // The socket factory from PlatformTrustSsl is paired with the trust manager above, and
            // no response cache is set.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(PlatformTrustSsl.companion.createSocketFactory(), x509TrustManager)
                    .hostnameVerifier(hostnameVerifier)
                    .cache(null);
            // If any exception below is caught, client, mainHandler and gson stay null and any
            // later request throws NullPointerException.
            client = builder.build();
            mainHandler = new Handler(Looper.getMainLooper());
            gson = new Gson();
        } catch (NoSuchAlgorithmException e) {
            Log.e("aa", "异常 catch::  ------------------   " + e.toString());
        } catch (KeyStoreException e) {
            Log.e("aa", "异常 catch::  ------------------   " + e.toString());
        } catch (KeyManagementException e) {
            Log.e("aa", "异常 catch::  ------------------   " + e.toString());
        }
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two threads that both saw null from
            // building two clients.
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Static shortcut through the singleton, which is created on first use.
     */
    public static void fetch(String url, JsonCallback callback) {
        getInstance().get(url, callback);
    }

    public final void get(String url, final JsonCallback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);

        execute(callback, requestBuilder.build());
    }

    public void postJson(String url, JsonCallback callback, Map<String, String> params) {
        // The params map is serialised by a fresh Gson as a flat JSON object of string values.
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params)));

        Request request = requestBuilder.build();
        try {
            execute(callback, request);
        } catch (Exception e) {
        }
    }

    public final void execute(final JsonCallback callback, final Request request) {
        // OkHttp runs both methods below on its own threads, so results leave them only through
        // deliverSuccess or deliverFailure.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("aaa", "onResponse: 响应结果111 ---------  " + response.code());
                Log.e("aaa", "onResponse: ------ " + call.request().url());
                // Only 2xx responses have their body read; any other response is closed and
                // reported with its HTTP status as the message.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it; an IOException while
                        // reading is reported as a failure below.
                        String resultStr = response.body().string();
                        Log.e("aaa", "onResponse: 响应结果 " + resultStr);

                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            // The body must carry "code" and "message"; if either is missing, the
                            // JSONException is the failure.
                            final int code = jsonObject.getInt("code");
                            // Example: {"code":2000,"message":"ok"} is a success;
                            // {"code":5000,"message":"x"} and any other code fail with an
                            // Exception whose message is "x".
                            if (code == 5000) {
                                String msg = jsonObject.getString("message");
                                deliverFailure(request, new Exception(msg), callback);
                            } else {
                                String msg = jsonObject.getString("message");
                                if (code == 2000) {
                                    // A callback typed with String gets the raw body. Any other
                                    // type is parsed by Gson, and its JsonParseException is
                                    // reported below as a failure.
                                    if (callback.type == String.class) {
                                        deliverSuccess(resultStr, callback);
                                    } else {
                                        deliverSuccess(gson.fromJson(resultStr, callback.type), callback);
                                    }
                                } else {
                                    deliverFailure(request, new Exception(msg), callback);
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("dd", "异常 catch::  ------------------   " + e.toString());
                            deliverFailure(request, e, callback);
                        }
                    } catch (IOException ex) {
                        // These two cases report response.request(), the request OkHttp finally
                        // sent, rather than the original request object.
                        deliverFailure(response.request(), ex, callback);
                    } catch (JsonParseException jex) {
                        deliverFailure(response.request(), jex, callback);
                    }
                } else {
                    response.close();
                    // Example: a 404 response fails with an Exception whose message is "404".
                    deliverFailure(request, new Exception("" + response.code()), callback);
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                // Connection and I/O failures that occur before any response arrive here.
                deliverFailure(request, exception, callback);
            }
        });
    }

    public final void deliverFailure(final Request request, final Exception exception, final JsonCallback callback) {
        // Posting to the main looper makes every callback method run on the UI thread; with a null
        // callback the result is dropped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(request, exception);
                }
            }
        });
    }

    public final void deliverSuccess(final Object result, final JsonCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Must be subclassed with a concrete type argument, such as an anonymous new
     * JsonCallback<ConfigBean>() {...}. The constructor reads that argument through getClass(), so
     * a subclass without one throws during construction.
     */
    public static abstract class JsonCallback<T> {
        public Type type;

        public JsonCallback() {
            type = parseType(getClass());
        }

        /**
         * Example: for an anonymous subclass of JsonCallback<String>, the generic superclass is
         * JsonCallback<String> and String.class is returned, which execute then compares against
         * String.class.
         */
        public static Type parseType(Class<?> subclass) {
            Type superType = subclass.getGenericSuperclass();
            // A plain Class here means the subclass extended JsonCallback without a type argument.
            if (superType instanceof Class<?>) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superType;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onFailure(Request request, Exception exception);

        public abstract void onSuccess(T response);
    }
}
