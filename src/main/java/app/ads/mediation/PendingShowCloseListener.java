/*
 * showAdOrPending attaches this listener after showing the ad. Both an error and a close run the
 * current pendingRunnable and then clear it, so the caller's action runs whether the ad finishes
 * or fails.
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class PendingShowCloseListener implements AdListener {
    @Override
    public void onError(AdLoadException exception) {
        String msg = exception != null ? exception.getMessage() : null;
        ToastLogger.INSTANCE.log("error: " + msg);
        Runnable runnable = PendingInterstitialManager.getPendingRunnable(PendingInterstitialManager.INSTANCE);
        if (runnable != null) {
            runnable.run();
        }
        // Clearing after running means a second callback, such as a close after an error, finds
        // null and does not repeat the action.
        PendingInterstitialManager.setPendingRunnable(PendingInterstitialManager.INSTANCE, null);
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
