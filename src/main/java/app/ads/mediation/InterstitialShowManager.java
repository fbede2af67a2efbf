/*
 * Runs the same load-then-show cycle as InterstitialPreloadManager but with its own static
 * currentAd. It attaches ShowPreloadLogListener while loading and ShowAdLogListener after showing,
 * and both only log.
 */
package app.ads.mediation;

import android.app.Activity;

import app.ad.core.AdPositionManager;
import app.ad.core.BaseAd;
import app.game.ads.ToastLogger;

import com.common.ads.bean.Position;

import kotlin.jvm.functions.Function3;

public final class InterstitialShowManager {
    public static final InterstitialShowManager INSTANCE = new InterstitialShowManager();

    public static BaseAd currentAd = null;

    // 加载广告
    public final void loadAd(Activity activity, Position position) {
        // 记录日志
        ToastLogger.INSTANCE.log("load inter ad -> " + position);

        if (position == null) {
            return;
        }
        currentAd = null;
        // 如果当前广告未准备好，加载新广告
        if (currentAd == null || !currentAd.isReady()) {
            // 获取工厂方法创建广告实例
            Function3 factory = AdPositionManager.INSTANCE.getFactories(position.getPositionId()).get(position.getAdv());
            // When the factory lookup finds nothing, currentAd stays null after the reset above,
            // so a later showAd returns without any effect.
            if (factory != null) {
                BaseAd ad = (BaseAd) factory.invoke(activity, position.getPos_id(), position.getPositionId());
                currentAd = ad;
                if (ad != null) {
                    ad.setListener(new ShowPreloadLogListener());
                }
                if (currentAd != null) {
                    currentAd.load();
                }
            }
        }
    }

    // 显示广告
    public final void showAd() {
        // Makes no call and gives no signal when the ad is missing or still loading, so callers
        // cannot tell whether anything was shown.
        if (currentAd != null && currentAd.isReady()) {
            // 记录日志
            ToastLogger.INSTANCE.log("show inter ad: " + currentAd);
            if (currentAd != null) {
                currentAd.show();
            }
            if (currentAd != null) {
                currentAd.setListener(new ShowAdLogListener());
            }
        }
    }
}
