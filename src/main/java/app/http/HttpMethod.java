package app.http;

/**
 * httpurlconnection  请求类型
 */
public enum HttpMethod {
    /**
     * HEAD and GET both go through the non-POST path in HttpRequest.
     */
    GET, POST, HEAD
}
