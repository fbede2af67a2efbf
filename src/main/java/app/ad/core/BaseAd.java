/*
 * Base for ads shown without an Activity argument: final listener accessors, plus abstract
 * isReady, load and show.
 */
package app.ad.core;

public abstract class BaseAd {
    public AdListener listener;

    public final void setListener(AdListener listener) {
        this.listener = listener;
    }

    public final AdListener getListener() {
        return listener;
    }

    public abstract boolean isReady();

    public abstract void load();

    public abstract void show();
}
