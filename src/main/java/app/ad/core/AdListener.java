/*
 * Callbacks an ad uses to report a finished load, a failure or its closing.
 */
package app.ad.core;

public interface AdListener {
    void onLoaded();

    void onError(AdLoadException e);

    void onClosed();
}
