/*
 * InterstitialPreloadManager.loadAd attaches this logging-only listener while the ad loads; it
 * starts no follow-up action, and a null exception is logged as "error: null".
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class PreloadLogListener implements AdListener {
    @Override
    public void onError(AdLoadException exception) {
        ToastLogger.INSTANCE.log("error: " + (exception != null ? exception.getMessage() : null));
    }

    @Override
    public void onLoaded() {
        ToastLogger.INSTANCE.log("loaded inter ad");
    }

    @Override
    public void onClosed() {
        ToastLogger.INSTANCE.log("close inter ad");
    }
}
