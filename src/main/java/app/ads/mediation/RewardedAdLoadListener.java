package app.ads.mediation;

import android.util.Log;

import app.game.ads.ToastLogger;
import f.k.b.a.a.h0.a;
import f.k.b.a.a.h0.b;
import f.k.b.a.a.k_2;

/**
 * Load callbacks for the rewarded request: a logs a failure, and b hands over a loaded ad.
 */
public final class RewardedAdLoadListener extends b {

    @Override
    public void a( k_2 loadAdError) {
        ToastLogger.INSTANCE.log("onAdFailedToLoad Rewarded ad---------" + loadAdError.c());
        Log.e("aaa", "onAdFailedToLoad: " + loadAdError.c());
    }

    @Override
    public void b( a ad) {
        // 广告加载成功时处理
        RewardedAdManager.INSTANCE.onRewardedAdLoaded(ad);
        // The loaded ad is passed to RewardedAdManager, whose handler keeps nothing, so no
        // reference to it is retained.
        ToastLogger.INSTANCE.log("Rewarded ad---------onAdLoaded");
    }
}
