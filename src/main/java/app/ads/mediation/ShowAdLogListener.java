/*
 * InterstitialShowManager.showAd attaches this logging-only listener after showing the ad; a close
 * or an error starts no further action, and a null exception is logged as "error: null".
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class ShowAdLogListener implements AdListener {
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
