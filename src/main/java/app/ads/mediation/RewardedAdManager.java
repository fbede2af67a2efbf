/*
 * Requests a rewarded ad through RewardedAd.load, using a default AdRequest and
 * RewardedAdLoadListener, and stores the activity in a static field. A null ad unit id skips the
 * request but still records the activity.
 */
package app.ads.mediation;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

@SuppressLint("StaticFieldLeak")
public final class RewardedAdManager {
    public static final RewardedAdManager INSTANCE = new RewardedAdManager();

    // 当前活动，用于加载广告
    public static Activity currentActivity = null;


    // 加载奖励广告
    public final void loadRewardedAd(Activity activity, String adUnitId) {
        currentActivity = activity;

        // 使用新建的广告请求加载广告
        if (adUnitId != null) {
            RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadListener());
        }
    }

    // 当广告加载成功时调用，不做处理
    public final void onRewardedAdLoaded( RewardedAd ad) {
    }

}
