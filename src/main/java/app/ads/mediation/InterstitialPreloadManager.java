/*
 * Keeps its own interstitial in a static currentAd, separate from the other managers. loadAd
 * builds the ad through the AdPositionManager factory for the position's adv, attaches
 * PreloadLogListener and starts loading. showAd displays the ad only when it is ready and then
 * attaches ShowLogListener, so no caller action runs when the ad closes.
 */
package app.ads.mediation;

import android.app.Activity;

import app.ad.core.AdPositionManager;
import app.ad.core.BaseAd;
import app.game.ads.ToastLogger;

import com.common.ads.bean.Position;

import kotlin.jvm.functions.Function3;

public final class InterstitialPreloadManager {
    public static final InterstitialPreloadManager INSTANCE = new InterstitialPreloadManager();

    public static BaseAd currentAd = null;

    // 加载广告
    public final void loadAd(Activity activity, Position position) {
        ToastLogger.INSTANCE.log("load inter ad -> " + position);
        if (position == null) {
            return;
        }
        currentAd = null;
        if (currentAd == null || !currentAd.isReady()) {
            // The factory map is keyed by getAdv and invoked with the activity, getPos_id and
            // getPositionId; if no entry matches, currentAd stays null and showAd does nothing.
            Function3 factory = AdPositionManager.INSTANCE.getFactories(position.getPositionId()).get(position.getAdv());
            if (factory != null) {
                BaseAd newAd = (BaseAd) factory.invoke(activity, position.getPos_id(), position.getPositionId());
                currentAd = newAd;
                if (newAd != null) {
                    newAd.setListener(new PreloadLogListener());
                }
                BaseAd ad = currentAd;
                if (ad != null) {
                    ad.load();
                }
            }
        }
    }

    // 显示广告
    public final void showAd() {
        BaseAd ad = currentAd;
        if (ad != null && ad.isReady()) {
            ToastLogger.INSTANCE.log("show inter ad: " + currentAd);
            if (currentAd != null) {
                currentAd.show();
            }
            if (currentAd != null) {
                currentAd.setListener(new ShowLogListener());
            }
        }
    }
}
