/*
 * Single-method callback that receives a result of type T.
 */
package http;

public interface Callback<T> {

    public void onResult(T result);
}
