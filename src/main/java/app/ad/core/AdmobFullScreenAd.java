package app.ad.core;

import android.app.Activity;

import app.ad.core.AdListener;
import app.ad.core.AdWrapper;
import app.ad.core.AdmobInterstitialAd;

/** Adapts an Admob interstitial to the AdWrapper API. */
public final class AdmobFullScreenAd extends AdWrapper {
    public final AdmobInterstitialAd admobAd;

    public AdmobFullScreenAd(Activity activity, String adId, String positionId) {
        admobAd = new AdmobInterstitialAd(activity, adId, positionId);
    }

    @Override
    public AdListener getListener() {
        return admobAd.getListener();
    }

    @Override
    public boolean isReady() {
        return admobAd.isReady();
    }

    @Override
    public void load() {
        admobAd.load();
    }

    @Override
    public void setListener(AdListener l) {
        admobAd.setListener(l);
    }

    /**
     * The Activity argument is ignored; AdmobInterstitialAd shows on the activity it was built with.
     */
    @Override
    public void show(Activity activity) {
        admobAd.show();
    }
}
