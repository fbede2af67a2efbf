/*
 * Base for ads shown on a given Activity: it keeps one listener, reports ready by default, and
 * leaves load and show to subclasses.
 */
package app.ad.core;

import android.app.Activity;

public abstract class AdWrapper {
    public AdListener listener;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getListener() {
        return listener;
    }

    public boolean isReady() {
        return true;
    }

    public abstract void load();

    public abstract void show(Activity activity);
}
