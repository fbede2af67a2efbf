/*
 * InterstitialAdController.showAdThenRun attaches this listener after showing the ad. The caller's
 * runnable runs on an error or a close, so the flow continues either way, and onLoaded does
 * nothing. On close, the runnable runs before the log line is written.
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class ShowThenRunListener implements AdListener {
    public final Runnable runnable;

    public ShowThenRunListener(Runnable runnable) {
        this.runnable = runnable; // 初始化构造函数的属性
    }

    @Override
    public void onError(AdLoadException exception) {
        String message = exception != null ? exception.getMessage() : null;
        ToastLogger.INSTANCE.log("inter ad errorAd " + message + "---");
        runnable.run();
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onClosed() {
        runnable.run();
        ToastLogger.INSTANCE.log("inter ad closed");
    }
}
