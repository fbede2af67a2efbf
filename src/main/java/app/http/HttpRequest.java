/*
 * Builds, sends and reads one HTTPS request over HttpsURLConnection. A Builder collects the URL,
 * method, headers and body, and the constructor copies them in. execute opens the connection
 * through open, plus writeBody for POST, then turns the reply into an HttpResponse in
 * readResponse, which also disconnects. The connection field is only assigned once open runs.
 * executeSync does this on the calling thread, while executeAsync hands the same work to
 * AsyncRequestTask.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * httpurlconnection  实现请求
 */
public class HttpRequest {
    public final ResponseCallback responseCallback;
    public HttpsURLConnection connection;
    public String url;
    public String charset;
    /**
     * Flat list of name and value pairs as added by Builder.addHeader, so its size is even.
     */
    public List<String> headers;
    public HttpMethod method;
    public byte[] body;
    /**
     * Looks up the platform's default verifier on every call and delegates the check to it.
     */
    public HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public HttpRequest(HttpRequest.Builder builder, ResponseCallback callback) {
        this.url = HttpRequest.Builder.getUrl(builder);
        this.charset = HttpRequest.Builder.getCharset(builder);
        this.headers = HttpRequest.Builder.getHeaders(builder);
        this.method = HttpRequest.Builder.getMethod(builder);
        this.body = HttpRequest.Builder.getBody(builder);
        this.responseCallback = callback;
    }

    /**
     * Copies the stream into memory 8 KB at a time until read returns -1, and closes the input
     * stream whether or not reading fails.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
        } catch (IOException e) {
            throw e;
        } finally {
            in.close();
        }
        return baos.toByteArray();
    }

    public static HttpRequest newRequest(HttpRequest.Builder builder, ResponseCallback callback) {
        return new HttpRequest(builder, callback);
    }

    public final void applyHeaders() {
        if (this.headers != null) {
            // Steps by two: entry i is the name and i + 1 its value, so ["Token","x"] sets Token:
            // x. Because these run after open's defaults, a Content-Type header here replaces
            // application/json.
            for (int i = 0; i < this.headers.size(); i += 2) {
                this.connection.setRequestProperty(this.headers.get(i), this.headers.get(i + 1));
            }
        }
    }

    /**
     * Any method other than POST, including HEAD, opens without output, though the enum name is
     * still sent as the request method.
     */
    public HttpResponse execute() throws IOException {
        if (this.method == HttpMethod.POST) {
            openPost();
        } else {
            openGet();
        }
        return readResponse(this.connection);
    }

    /**
     * Returns at once; the callback runs later on the main thread through AsyncTask.onPostExecute.
     */
    public void executeAsync() {
        new AsyncRequestTask(this, this.connection, this.responseCallback).execute();
    }

    public void executeSync() {
        // Blocks the calling thread, and the callback fires on this thread before the method
        // returns. After an IOException the connection opened so far is disconnected.
        try {
            HttpResponse response = execute();
            if (this.responseCallback != null) {
                if (response != null) {
                    this.responseCallback.onSuccess(response);
                } else {
                    this.responseCallback.onError(new Exception("Occur Exception!"));
                }
            }
        } catch (IOException e) {
            if (this.responseCallback != null) {
                this.responseCallback.onError(e);
            }
            try {
                if (this.connection != null) {
                    this.connection.disconnect();
                }
            } catch (Throwable e2) {
            }
        }
    }

    public final void openGet() throws IOException {
        open(false);
    }


    /*解析头部*/
    public final Map<String, String> parseHeaders(HttpURLConnection conn) {
        Map<String, String> headers = new HashMap<>();

        // Index 0 is usually the status line, whose key is null, and HashMap stores it under a
        // null key. Every line is read; a repeated header name keeps the last value put.
        for (int i = 0; conn.getHeaderField(i) != null; i++) {
            headers.put(conn.getHeaderFieldKey(i), conn.getHeaderField(i));
        }

        return headers;
    }

    public final void open(boolean post) throws IOException {
        // The cast requires an https URL, and each call replaces any earlier connection object.
        this.connection = (HttpsURLConnection) new URL(this.url).openConnection();
        // SSL factory, verifier, timeouts and request properties must all be set before connect.
        configureSsl();
        this.connection.setRequestMethod(String.valueOf(this.method));
        this.connection.setRequestProperty("Accept-Charset", this.charset);
        this.connection.setRequestProperty("Content-Type", "application/json");
        // Connect timeout of 10 s and read timeout of 20 s, given in milliseconds.
        this.connection.setConnectTimeout(10000);
        this.connection.setReadTimeout(20000);
        this.connection.setDoInput(true);
        // Output is enabled only for POST, so that writeBody can obtain the output stream.
        this.connection.setDoOutput(post);
        this.connection.setUseCaches(false);
        this.connection.setHostnameVerifier(hostnameVerifier);
        applyHeaders();
        this.connection.connect();
    }

    /*ssl证书处理*/
    public void configureSsl() {
        SSLContext sc = DefaultTrustManager.createSslContext();
        this.connection.setHostnameVerifier(hostnameVerifier);
        this.connection.setSSLSocketFactory(sc.getSocketFactory());
    }

    public final void openPost() throws IOException {
        open(true);
        // The body goes out after connect and before readResponse asks for the status code.
        writeBody();
    }

    public final void writeBody() throws IOException {
        if (this.body != null) {
            this.connection.getOutputStream().write(this.body);
        }
    }

    public final HttpResponse readResponse(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        HttpResponse.Builder response = new HttpResponse.Builder();
        response.setStatusCode(code);
        response.setMessage(connection.getResponseMessage());
        response.setMethod(connection.getRequestMethod());
        response.setContentType(connection.getContentType());
        response.setContentLength(connection.getContentLength());
        response.setHeaders(parseHeaders(connection));
        // Only 2xx responses get their body read; all others store an empty array, so the body set
        // here is never null.
        if (code >= 200 && code < 300) {
            response.setBody(readStream(connection.getInputStream()));
        } else {
            response.setBody(new byte[]{});
        }

        // Disconnects only after the body has been read fully into memory.
        connection.disconnect();

        return response.build();
    }

    /**
     * Defaults are the utf-8 charset and GET; url has no default.
     */
    public static class Builder {
        public String url;
        public String charset = "utf-8";
        public String defaultBody = "";
        public List<String> headers = new ArrayList<>();
        public HttpMethod method = HttpMethod.GET;
        public byte[] body;

        public static String getUrl(HttpRequest.Builder builder) {
            return builder.url;
        }

        public static String getCharset(HttpRequest.Builder builder) {
            return builder.charset;
        }

        public static String getDefaultBody(HttpRequest.Builder builder) {
            return builder.defaultBody;
        }

        public static List getHeaders(HttpRequest.Builder builder) {
            return builder.headers;
        }

        public static HttpMethod getMethod(HttpRequest.Builder builder) {
            return builder.method;
        }

        public static byte[] getBody(HttpRequest.Builder builder) {
            return builder.body;
        }

        /**
         * Encodes as UTF-8; the platform-charset fallback runs only if UTF-8 is reported as
         * unsupported.
         */
        public HttpRequest.Builder setBodyText(String body) {
            try {
                this.body = body.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                this.body = body.getBytes();
            }
            return this;
        }

        public HttpRequest.Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        /**
         * Stores the name, then the value, keeping the list in pairs. A repeated name is sent
         * again, and the later setRequestProperty call replaces the earlier value.
         */
        public HttpRequest.Builder addHeader(String key, String value) {
            this.headers.add(key);
            this.headers.add(value);
            return this;
        }

        public HttpRequest.Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public HttpRequest.Builder setUrl(String url) {
            if (url == null || url.isEmpty()) {
                throw new IllegalArgumentException("url is empty or null!");
            }
            this.url = url;
            return this;
        }
    }
}
