/*
 * loadInterstitialAd attaches this listener. On close, it runs whatever pendingRunnable holds at
 * that moment and then clears it, so the action comes from the latest showAdOrPending rather than
 * from this object. An error only logs and leaves the pending action in place.
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class PendingRunOnCloseListener implements AdListener {
    public PendingRunOnCloseListener() {
        super();
    }

    @Override
    public void onError(AdLoadException exception) {
        String msg = exception != null ? exception.getMessage() : null;
        ToastLogger.INSTANCE.log("error: " + msg);
    }

    @Override
    public void onLoaded() {
        ToastLogger.INSTANCE.log("loaded inter ad");
    }

    @Override
    public void onClosed() {
        ToastLogger.INSTANCE.log("close inter ad");
        Runnable runnable = PendingInterstitialManager.getPendingRunnable(PendingInterstitialManager.INSTANCE);
        if (runnable != null) {
            runnable.run();
        }
        PendingInterstitialManager.setPendingRunnable(PendingInterstitialManager.INSTANCE, null);
    }
}
