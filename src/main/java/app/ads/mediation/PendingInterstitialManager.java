/*
 * Manages an interstitial whose follow-up action can be kept in the static pendingRunnable rather
 * than inside a listener. loadInterstitialAd pairs a new factory-built ad with
 * PendingRunOnCloseListener, and loadAndRunOnLoad pairs it with LoadThenRunListener.
 * showAdOrPending stores the runnable, then either shows a ready ad under PendingShowCloseListener
 * or runs the runnable at once. showAdOrRun keeps the runnable inside RunOnCloseListener instead,
 * and reset drops the pending action and quiets the current ad's listener.
 */
package app.ads.mediation;

import android.app.Activity;

import app.ad.core.AdPositionManager;
import app.ad.core.BaseAd;
import app.game.ads.ToastLogger;

import com.common.ads.bean.Position;

import kotlin.jvm.functions.Function3;

public final class PendingInterstitialManager {
    public static final PendingInterstitialManager INSTANCE = new PendingInterstitialManager();

    public static BaseAd currentAd = null;

    /**
     * The two pending listeners read and clear this through the static accessors below; null means
     * no action is waiting.
     */
    public static Runnable pendingRunnable = null;

    /**
     * 重置状态
     */
    public final void reset() {
        // Both steps matter: clearing pendingRunnable stops the pending listeners from running it,
        // and the logging listener also stops a RunOnCloseListener or LoadThenRunListener from
        // running its own captured runnable.
        pendingRunnable = null;

        BaseAd ad =currentAd;
        if (ad != null) {
            ad.setListener(new PendingAdLogListener());
        }
    }

    /**
     * 加载广告
     */
    public final void loadInterstitialAd(Activity activity, Position position) {
        ToastLogger.INSTANCE.log("load inter ad -> " + position);

        if (position == null) {
            return;
        }
        currentAd = null;

        // 检查是否可以使用现有广告
        if (currentAd == null || !currentAd.isReady()) {
            // 根据广告源加载广告
            Function3 factory = AdPositionManager.INSTANCE.getFactories(position.getPositionId()).get(position.getAdv());
            if (factory != null) {
                BaseAd ad = (BaseAd) factory.invoke(activity, position.getPos_id(), position.getPositionId());
                currentAd = ad;
                if (ad != null) {
                    ad.setListener(new PendingRunOnCloseListener());
                }
                if (currentAd != null) {
                    currentAd.load();
                }
            }
        }
    }

    /**
     * 加载广告并在加载成功后执行 Runnable
     */
    public final void loadAndRunOnLoad(Activity activity, Position position, Runnable runnable) {
        ToastLogger.INSTANCE.log("load inter ad -> " +position);
        if (position == null) {
            return;
        }
        currentAd = null;
        // 检查是否可以使用现有广告
        if (currentAd == null || !currentAd.isReady()) {
            // 根据广告源加载广告
            Function3 factory = AdPositionManager.INSTANCE.getFactories(position.getPositionId()).get(position.getAdv());
            if (factory != null) {
                BaseAd ad = (BaseAd) factory.invoke(activity, position.getPos_id(), position.getPositionId());
                currentAd = ad;
                if (ad != null) {
                    // Unlike loadInterstitialAd, this variant runs the runnable when loading
                    // succeeds rather than when the ad closes, and it never touches
                    // pendingRunnable.
                    ad.setListener(new LoadThenRunListener(runnable));
                }
                if (currentAd != null) {
                    currentAd.load();
                }
            }
        }
    }

    /**
     * 显示广告或保存 Runnable 待后续处理
     */
    public final void showAdOrPending(Runnable runnable) {
        // Stored before the ready check so that the immediate branch and the close listener read
        // the same value; a second call made before the ad closes replaces the first runnable.
        pendingRunnable = runnable;

        if (currentAd != null && currentAd.isReady()) {
            ToastLogger.INSTANCE.log("show inter ad: " + currentAd);
            if (currentAd != null) {
                currentAd.show();
            }
            // 设置 listener 将 pending runnable 在广告关闭后执行
            if (currentAd != null) {
                currentAd.setListener(new PendingShowCloseListener());
            }
        } else {
            // 直接执行 pending runnable
            if (pendingRunnable != null) {
                pendingRunnable.run();
            }
            // Cleared after running, so a close or error that reaches a pending listener later
            // finds null and runs nothing.
            pendingRunnable = null;
        }
    }

    /**
     * 显示广告或执行 Runnable
     */
    public final void showAdOrRun(Runnable runnable) {
        if (currentAd != null && currentAd.isReady()) {
            ToastLogger.INSTANCE.log("show inter ad: " +currentAd);
            if (currentAd != null) {
                currentAd.show();
            }
            if (currentAd != null) {
                currentAd.setListener(new RunOnCloseListener(runnable));
            }
        } else {
            runnable.run();
        }
    }


    /**
     * Static accessors that the pending listeners call with INSTANCE; the value always comes from
     * the static field.
     */
    public static final Runnable getPendingRunnable(PendingInterstitialManager manager) {
        return pendingRunnable;
    }

    public static final void setPendingRunnable(
            PendingInterstitialManager manager,
            Runnable runnable
    ) {
        pendingRunnable = runnable;
    }


}
