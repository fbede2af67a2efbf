/*
 * PendingInterstitialManager.loadAndRunOnLoad attaches this listener. The wrapped runnable runs as
 * soon as the ad finishes loading, while an error or a close only logs, so a failed load never
 * runs it.
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class LoadThenRunListener implements AdListener {
    public final Runnable runnable;



    public LoadThenRunListener(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void onError(AdLoadException exception) {
        String msg = exception != null ? exception.getMessage() : null;
        ToastLogger.INSTANCE.log("error: " + msg);
    }

    @Override
    public void onLoaded() {
        ToastLogger.INSTANCE.log("loaded inter ad");
        runnable.run();
    }

    @Override
    public void onClosed() {
        ToastLogger.INSTANCE.log("close inter ad");
    }
}
