/*
 * showAdOrRun attaches this listener after showing the ad. It holds the caller's runnable directly
 * and runs it on both a close and an error, so the caller continues whether the ad completes or
 * fails. The runnable runs once per onClosed or onError call.
 */
package app.ads.mediation;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.game.ads.ToastLogger;

public final class RunOnCloseListener implements AdListener {
    public final Runnable runnable;

    public RunOnCloseListener(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    /**
     * 捕获并处理插页广告加载错误
     */
    @Override
    public void onError(AdLoadException exception) {
        String message = exception != null ? exception.getMessage() : null;
        String errorMessage = "error: " + message;

        // 记录错误信息
        ToastLogger.INSTANCE.log(errorMessage);

        // 执行自定义操作
        runnable.run();
    }

    /**
     * 处理广告加载成功的回调
     */
    @Override
    public void onLoaded() {
        // 记录广告加载成功信息
        ToastLogger.INSTANCE.log("loaded inter ad");
    }

    /**
     * 处理广告关闭的回调
     */
    @Override
    public void onClosed() {
        // 记录广告关闭信息
        ToastLogger.INSTANCE.log("close inter ad");

        // 执行自定义操作
        runnable.run();
    }
}
