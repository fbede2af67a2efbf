/*
 * Holds the status code and body bytes of an HttpRequest's reply. readResponse fills an
 * HttpResponse.Builder with status, message, method, content type, length, headers and body. build
 * copies just the status code and body into the response, and the other values stay on the
 * builder. isSuccessful is the 2xx test the HttpUtils callbacks rely on.
 */
package app.http;

import java.util.Map;

/**
 * httpurlconnection  返回处理
 */
public class HttpResponse {
    public final int statusCode;
    /**
     * Empty rather than null for non-2xx responses built by readResponse.
     */
    public final byte[] body;

    /**
     * The body array is shared with the builder by reference, not copied.
     */
    public HttpResponse(HttpResponse.Builder builder) {
        this.statusCode = HttpResponse.Builder.getStatusCode(builder);
        this.body = HttpResponse.Builder.getBody(builder);
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public byte[] getBody() {
        return this.body;
    }

    /**
     * Only 2xx is success, the codes whose body readResponse reads.
     */
    public boolean isSuccessful() {
        return this.statusCode >= 200 && this.statusCode < 300;
    }

    public static class Builder {
        public String message;
        public String method;
        public String contentType;
        /**
         * Holds whatever getContentLength returned, which is -1 when the length is unknown.
         */
        public int contentLength;
        /**
         * May contain a null key for the status line, as parseHeaders stores it that way.
         */
        public Map<String, String> headers;
        public int statusCode;
        public byte[] body;

        public static int getStatusCode(HttpResponse.Builder builder) {
            return builder.statusCode;
        }

        public static String getMessage(HttpResponse.Builder builder) {
            return builder.message;
        }

        public static String getMethod(HttpResponse.Builder builder) {
            return builder.method;
        }

        public static String getContentType(HttpResponse.Builder builder) {
            return builder.contentType;
        }

        public static int getContentLength(HttpResponse.Builder builder) {
            return builder.contentLength;
        }

        public static Map getHeaders(HttpResponse.Builder builder) {
            return builder.headers;
        }

        public static byte[] getBody(HttpResponse.Builder builder) {
            return builder.body;
        }

        public HttpResponse build() {
            return new HttpResponse(this);
        }

        public HttpResponse.Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public HttpResponse.Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public HttpResponse.Builder setContentLength(int length) {
            this.contentLength = length;
            return this;
        }

        public HttpResponse.Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public HttpResponse.Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public HttpResponse.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public HttpResponse.Builder setMethod(String method) {
            this.method = method;
            return this;
        }

    }
}
