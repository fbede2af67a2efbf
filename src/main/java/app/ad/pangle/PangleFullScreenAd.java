/*
 * Loads a Pangle full-screen video ad through the TTAdSdk ad manager and shows it on the activity
 * passed to the constructor. load clears fullScreenAd and starts a request. The SDK's callback
 * then either stores the ad and reports onLoaded, or reports onError with an AdLoadException. When
 * the shown ad is closed, onClosed is reported. isReady only checks that an ad is stored. show
 * needs both a stored ad and interstitials enabled in AdSdkManager. Each step is logged to
 * ToastLogger.
 */
package app.ad.pangle;

import android.app.Activity;

import app.ad.core.AdLoadException;
import app.ad.core.BaseAd;
import app.ads.mediation.AdSdkManager;
import app.game.ads.ToastLogger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/** A Pangle full-screen video ad as a BaseAd. */
public final class PangleFullScreenAd extends BaseAd {
    /**
     * This one activity is used both to create the SDK loader and to show the ad.
     */
    public final Activity activity;
    public final String adId;
    /**
     * This is null until a load succeeds, and load sets it back to null before each new request.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public PangleFullScreenAd(Activity activity, String adId, String positionId) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public boolean isReady() {
        return fullScreenAd != null;
    }

    @Override
    public void load() {
        ToastLogger.INSTANCE.log("csj -> inter_ad: request");
        // Clearing first makes isReady false while a request is in flight, so show cannot play an
        // ad from an earlier load during that time.
        fullScreenAd = null;
        // A new native loader is created on every call, and adId becomes the slot's code id.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
                new AdSlot.Builder().setCodeId(adId).build(),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        ToastLogger.INSTANCE.log("csj -> inter_ad: error: " + message);
                        // No listener may be set, so every listener call here checks for null
                        // first.
                        if (getListener() != null) {
                            getListener().onError(new AdLoadException(message));
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The ad is stored before onLoaded fires, so a listener that calls show
                        // from onLoaded finds the ad ready.
                        fullScreenAd = ad;
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdVideoBarClick() {
                            }

                            // Only the close event is forwarded to the listener; the other
                            // interaction callbacks are empty.
                            @Override
                            public void onAdClose() {
                                ToastLogger.INSTANCE.log("csj -> inter_ad: close");
                                if (getListener() != null) {
                                    getListener().onClosed();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                        ToastLogger.INSTANCE.log("csj -> inter_ad: loaded");
                        if (getListener() != null) {
                            getListener().onLoaded();
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
    }

    @Override
    public void show() {
        // If either condition fails, show does nothing and no listener event fires.
        if (fullScreenAd != null && AdSdkManager.INSTANCE.isInterstitialEnabled()) {
            ToastLogger.INSTANCE.log("csj -> inter_ad: show");
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }
}
