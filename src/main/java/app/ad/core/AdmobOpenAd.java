/*
 * Wraps one Google Mobile Ads app-open ad with a four-hour freshness window measured from its load
 * time. load() returns at once with onLoaded when a fresh ad is held. Otherwise it clears the ad,
 * reports the request and starts an async load whose callback stores the ad, attaches a
 * full-screen callback, stamps the time and notifies the listener. Dismissal and a failed show
 * both clear the ad and call onClosed.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Context;

import app.ads.mediation.AdSdkManager;
import app.stats.StatsReporter;
import app.game.ads.ToastLogger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Admob打开广告
 */
public final class AdmobOpenAd extends AdWrapper {
    /**
     * Milliseconds from System.currentTimeMillis, set only on a successful load; zero before the
     * first one.
     */
    public long loadTime;
    public final Context context;
    public final String adId;
    public String positionId;
    public AppOpenAd appOpenAd;

    public AdmobOpenAd(Context context, String adId, String positionId) {
        this.context = context;
        this.adId = adId;
        this.positionId = positionId;
    }

    public final String getPositionId() {
        return positionId;
    }

    @Override
    public boolean isReady() {
        // An ad older than four hours counts as not ready, and load() then requests a new one.
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    @Override
    public void load() {
        // A held fresh ad is reused: the listener hears onLoaded again, and no request or
        // statistics call is made.
        if (isReady()) {
            if (getListener() != null) {
                getListener().onLoaded();
            }
            return;
        }
        StatsReporter.INSTANCE.recordGoogleClick(positionId);
        ToastLogger.INSTANCE.log("open_ad: request");
        // Cleared before requesting, so an ad that is no longer fresh can't be shown while the new
        // load runs.
        appOpenAd = null;
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                setAppOpenAd(ad);
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // A shown ad can't be shown again, so the next load requests a new one.
                        appOpenAd = null;
                        if (getListener() != null) {
                            getListener().onClosed();
                        }
                        ToastLogger.INSTANCE.log("open_ad: close");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show is reported as onClosed, not onError, so listeners handle
                        // it like a dismissal.
                        appOpenAd = null;
                        if (getListener() != null) {
                            getListener().onClosed();
                        }
                        ToastLogger.INSTANCE.log("open_ad: failed show: " + adError.getMessage());
                    }
                });
                // Stamped after the ad is stored and before the listener runs, so a listener that
                // calls isReady at once sees true.
                setLoadTime(System.currentTimeMillis());
                if (getListener() != null) {
                    getListener().onLoaded();
                }
                StatsReporter.INSTANCE.recordGoogleLoaded(getPositionId());
                ToastLogger.INSTANCE.log("open_ad: loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (getListener() != null) {
                    getListener().onError(new AdLoadException(loadAdError.getMessage()));
                }
                ToastLogger.INSTANCE.log("open_ad: error: " + loadAdError.getMessage());
            }
        };
        // 1 = portrait orientation
        AppOpenAd.load(context, adId, new AdRequest.Builder().build(),
                1, loadCallback);
    }

    @Override
    public void show(Activity activity) {
        if (AdSdkManager.INSTANCE.isInterstitialEnabled() && appOpenAd != null) {
            appOpenAd.show(activity);
        }
        StatsReporter.INSTANCE.recordGoogleShow(positionId);
    }

    public final void setAppOpenAd(AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public final boolean wasLoadedWithinHours(long hour) {
        long now = System.currentTimeMillis();
        // Example: hour 4 gives 4 × 3600 × 1000 = 14,400,000 ms, so an ad loaded 14,400,001 ms ago
        // is no longer ready. The long literal keeps the product in long arithmetic.
        return now - loadTime < hour * 3600L * 1000;
    }
}
