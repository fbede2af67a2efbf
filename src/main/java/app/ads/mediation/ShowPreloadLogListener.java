/*
 * InterstitialShowManager.loadAd attaches this logging-only listener while the ad loads; none of
 * its callbacks show the ad or run an action, and a null exception is logged as "error: null".
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class ShowPreloadLogListener implements AdListener {
    @Override
    public void onError(AdLoadException exception) {
        String message = exception != null ? exception.getMessage() : null;
        ToastLogger.INSTANCE.log("error: " + message);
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
