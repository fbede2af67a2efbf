/*
 * Outcome of a request: onSuccess receives any built response, including non-2xx, and onError
 * receives a failure.
 */
package app.http;

public interface ResponseCallback {
    void onError(Throwable error);

    void onSuccess(HttpResponse response);
}
