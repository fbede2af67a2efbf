/*
 * PendingInterstitialManager.reset puts this logging-only listener on the current ad, replacing
 * any listener that would otherwise run a pending or captured runnable on close or error.
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class PendingAdLogListener implements AdListener {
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
