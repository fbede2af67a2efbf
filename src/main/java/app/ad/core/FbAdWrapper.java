/*
 * Delegates each call to an inner FbInterstitialAd. The listener lives on that inner object, which
 * is why getListener is overridden too and the inherited field is left unset.
 */
package app.ad.core;

import android.app.Activity;

/** Adapts a Facebook interstitial to the AdWrapper API. */
public final class FbAdWrapper extends AdWrapper {
    public final FbInterstitialAd fbAd;

    public FbAdWrapper(Activity activity, String adId, String positionId) {
        fbAd = new FbInterstitialAd(activity, adId, positionId);
    }

    @Override
    public AdListener getListener() {
        return fbAd.getListener();
    }

    @Override
    public boolean isReady() {
        return fbAd.isReady();
    }

    @Override
    public void load() {
        fbAd.load();
    }

    @Override
    public void setListener(AdListener l) {
        fbAd.setListener(l);
    }

    @Override
    public void show(Activity activity) {
        // The Activity argument is ignored, because the inner ad was built with the application
        // context.
        fbAd.show();
    }
}
