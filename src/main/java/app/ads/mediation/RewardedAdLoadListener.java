package app.ads.mediation;

import android.util.Log;

import app.game.ads.ToastLogger;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Load callbacks for the rewarded request: onAdFailedToLoad logs a failure, and onAdLoaded hands
 * over a loaded ad.
 */
public final class RewardedAdLoadListener extends RewardedAdLoadCallback {

    @Override
    public void onAdFailedToLoad( LoadAdError loadAdError) {
        ToastLogger.INSTANCE.log("onAdFailedToLoad Rewarded ad---------" + loadAdError.getMessage());
        Log.e("aaa", "onAdFailedToLoad: " + loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded( RewardedAd ad) {
        // 广告加载成功时处理
        RewardedAdManager.INSTANCE.onRewardedAdLoaded(ad);
        // The loaded ad is passed to RewardedAdManager, whose handler keeps nothing, so no
        // reference to it is retained.
        ToastLogger.INSTANCE.log("Rewarded ad---------onAdLoaded");
    }
}
