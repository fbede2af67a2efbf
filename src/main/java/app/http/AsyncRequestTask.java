/*
 * Runs an HttpRequest on an AsyncTask background thread and reports the outcome to a
 * ResponseCallback. doInBackground executes the request and keeps any IOException in the exception
 * field. onPostExecute then calls onSuccess when a response exists. Otherwise it calls onError
 * with the saved exception, or with a generic one when nothing was saved.
 */
package app.http;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;

public class AsyncRequestTask extends AsyncTask<Void, Void, HttpResponse> {
    public final HttpURLConnection connection;
    public final ResponseCallback callback;
    public final HttpRequest request;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute, which
     * AsyncTask runs after it.
     */
    public Exception exception;

    public AsyncRequestTask(HttpRequest request, HttpURLConnection connection, ResponseCallback callback) {
        this.connection = connection;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public HttpResponse doInBackground(Void... voids) {
        HttpResponse response = null;
        try {
            // A null request skips execution and yields null, which onPostExecute reports as the
            // generic error.
            if (this.request != null) {
                response = this.request.execute();
                return response;
            }
        } catch (IOException e) {
            exception = e;
            try {
                // The request opens its connection only when it runs, so it is taken from there.
                if (this.request.connection != null) {
                    this.request.connection.disconnect();
                }
            } catch (Throwable e1) {
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(HttpResponse response) {
        super.onPostExecute(response);
        if (this.callback != null) {
            if (response != null) {
                this.callback.onSuccess(response);
            } else {
                if (exception != null) {
                    this.callback.onError(exception);
                } else {
                    this.callback.onError(new Exception("Occur Exception!"));
                }
            }
        }
    }
}
