/*
 * Wraps one Google Mobile Ads interstitial for a position and keeps the Activity given at
 * construction, so show() needs no argument. load() clears any held ad, reports the request to
 * StatsReporter and starts an async load. The load callback stores the ad, records it, tells the
 * listener and attaches a full-screen callback that clears the ad on dismissal or a failed show.
 * isReady and isLoaded both just test whether an ad is held.
 */
package app.ad.core;

import android.app.Activity;

import app.ads.mediation.AdSdkManager;
import app.stats.StatsReporter;
import app.game.ads.ToastLogger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdmobInterstitialAd extends BaseAd {
    /**
     * Non-null only between a successful load and the ad's dismissal or failed show; every
     * readiness check reads this field.
     */
    public InterstitialAd interstitialAd;
    public Activity activity;
    public String adId;
    public String positionId;

    public AdmobInterstitialAd(Activity activity, String adId, String positionId) {
        this.activity = activity;
        this.adId = adId;
        this.positionId = positionId;
    }

    public final boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void load() {
        ToastLogger.INSTANCE.log("inter_ad: request");
        StatsReporter.INSTANCE.recordGoogleClick(positionId);
        // Cleared before the request, so isReady stays false while the load is in flight, even if
        // an older ad was held.
        interstitialAd = null;
        InterstitialAd.load(
                activity,
                adId,
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        ToastLogger.INSTANCE.log("inter_ad: failed load");
                        // The listener is read when the callback fires, so a listener set after
                        // load() starts still gets the result.
                        if (getListener() != null) {
                            getListener().onError(new AdLoadException(error.getMessage()));
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                        ToastLogger.INSTANCE.log("inter_ad: loaded");
                        StatsReporter.INSTANCE.recordGoogleLoaded(getPositionId());
                        if (getListener() != null) {
                            getListener().onLoaded();
                        }
                        // The full-screen callback is attached to each newly loaded ad, since
                        // every load delivers a new InterstitialAd object.
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // The ad shows once, so isReady turns false until the next load.
                                    interstitialAd = null;
                                    ToastLogger.INSTANCE.log("inter_ad: close");
                                    if (getListener() != null) {
                                        getListener().onClosed();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError error) {
                                    super.onAdFailedToShowFullScreenContent(error);
                                    // A failed show also drops the ad, and the listener gets
                                    // onError instead of onClosed.
                                    interstitialAd = null;
                                    if (getListener() != null) {
                                        getListener().onError(new AdLoadException(error.getMessage()));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void show() {
        // Nothing happens without a held ad or with interstitials switched off; the show is
        // recorded before the SDK call.
        if (interstitialAd != null && AdSdkManager.INSTANCE
                .isInterstitialEnabled()) {
            ToastLogger.INSTANCE.log("inter_ad: show");
            StatsReporter.INSTANCE.recordGoogleShow(positionId);
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        }
    }

    public final String getPositionId() {
        return this.positionId;
    }
}
