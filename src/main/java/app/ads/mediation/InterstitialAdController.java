/*
 * Keeps one interstitial in the static currentAd. loadInterstitialAd replaces it with an ad built
 * by the AdPositionManager factory that matches the position's adv, then starts loading. The show
 * methods display the ad only when isReady is true. showAdThenRun then attaches
 * ShowThenRunListener, so the caller's runnable runs after the ad closes or errors; if no ready ad
 * exists, the runnable runs at once.
 */
package app.ads.mediation;

import android.app.Activity;
import android.os.Handler;

import app.ad.core.AdPositionManager;
import app.ad.core.BaseAd;
import app.game.ads.ToastLogger;

import com.common.ads.bean.Position;

import kotlin.jvm.functions.Function3;

public final class InterstitialAdController {
    /**
     * DelayedShowRunnable reads the shared field through it.
     */
    public final BaseAd getCurrentAd() {
        return currentAd;
    }

    public static BaseAd currentAd = null;

    public static final InterstitialAdController INSTANCE = new InterstitialAdController();

    public static final void invokeShowAdThenRun(InterstitialAdController controller, Runnable runnable) {
        controller.showAdThenRun(runnable);
    }

    // 加载插页广告
    public final void loadInterstitialAd(Activity activity, Position position) {
        ToastLogger.INSTANCE.log("load inter ad -> " + position);
        if (position == null) {
            return;
        }
        // Clearing the ad first means that when no factory matches, no ad is left, and later show
        // calls fall straight through to running the runnable.
        currentAd = null;
        Function3 factory = AdPositionManager.INSTANCE.getFactories(position.getPositionId()).get(position.getAdv());
        if (factory != null) {
            BaseAd newAd = (BaseAd) factory.invoke(activity, position.getPos_id(), position.getPositionId());
            currentAd = newAd;
            if (newAd != null) {
                newAd.setListener(new InterstitialLogListener());
            }
            BaseAd ad = currentAd;
            if (ad != null) {
                ad.load();
            }
        }
    }

    // 显示广告或在3秒后执行 runnable
    public final void showOrRunAfterDelay(Runnable runnable) {
        BaseAd ad = currentAd;
        if (ad != null && ad.isReady()) {
            showAdThenRun(runnable);
        } else {
            // 延迟3秒后执行 runnable
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so this branch must run on a
            // thread that has one, such as the main thread.
            handler.postDelayed(new DelayedShowRunnable(runnable), 3000);
        }
    }

    // 显示广告或执行 runnable
    public final void showAdThenRun(Runnable runnable) {
        BaseAd ad = currentAd;
        if (ad != null && ad.isReady()) {
            if (currentAd != null) {
                currentAd.show();
            }
            if (currentAd != null) {
                currentAd.setListener(new ShowThenRunListener(runnable));
            }
        } else {
            runnable.run();
        }
    }
}
