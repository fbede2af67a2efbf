/*
 * Wraps one Facebook ads interstitial for a position, built on the Activity's application context.
 * load() reports the request and passes a fresh listener in the load config. That listener records
 * loads and clicks and forwards load, error and dismissal to the AdListener. Readiness and
 * invalidation are read straight from the SDK object.
 */
package app.ad.core;

import android.app.Activity;

import app.ads.mediation.AdSdkManager;
import app.stats.StatsReporter;
import app.game.ads.ToastLogger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class FbInterstitialAd extends BaseAd {
    public boolean loaded;
    public String positionId;
    public InterstitialAd interstitialAd;

    public FbInterstitialAd(Activity activity, String adId, String positionId) {
        this.positionId = positionId;
        // One SDK object per wrapper; later load() calls reuse it with a new listener.
        this.interstitialAd = new InterstitialAd(activity.getApplicationContext(), adId);
    }

    /**
     * Delegates to the SDK's invalidation check; isReady does not consult it.
     */
    public final boolean isInvalidated() {
        return interstitialAd.isAdInvalidated();
    }

    @Override
    public boolean isReady() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public void load() {
        ToastLogger.INSTANCE.log("FB -> inter_ad: request");
        StatsReporter.INSTANCE.recordFbRequest(positionId);
        // Each load builds its own listener, so the callbacks attached are those of the latest
        // load.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                ToastLogger.INSTANCE.log("FB -> inter_ad: dismiss");
                if (getListener() != null) {
                    getListener().onClosed();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks are recorded but not forwarded to the AdListener.
                StatsReporter.INSTANCE.recordFbClick(getPositionId());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The error reaches the listener as an AdLoadException carrying the SDK's message.
                loaded = false;
                ToastLogger.INSTANCE.log("FB -> inter_ad: error: " + adError.getErrorMessage());
                if (getListener() != null) {
                    getListener().onError(new AdLoadException(adError.getErrorMessage()));
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Load statistics are recorded before the listener hears onLoaded.
                loaded = true;
                StatsReporter.INSTANCE.recordFbLoaded(getPositionId());
                ToastLogger.INSTANCE.log("FB -> inter_ad: load");
                if (getListener() != null) {
                    getListener().onLoaded();
                }
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    @Override
    public void show() {
        // Does nothing unless the ad has loaded and interstitials are enabled. recordFbShow runs
        // only after show() has been called.
        if (interstitialAd.isAdLoaded() && AdSdkManager.INSTANCE
                .isInterstitialEnabled()) {
            ToastLogger.INSTANCE.log("FB -> inter_ad: show");
            interstitialAd.show();
            StatsReporter.INSTANCE.recordFbShow(positionId);
        }
    }

    public final String getPositionId() {
        return this.positionId;
    }
}
