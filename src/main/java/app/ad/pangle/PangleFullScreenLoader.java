package app.ad.pangle;

import android.app.Activity;

import app.ad.core.AdListener;
import app.ad.core.AdWrapper;

/** Adapts a Pangle full-screen video ad to the AdWrapper API. */
public final class PangleFullScreenLoader extends AdWrapper {
    public final PangleFullScreenAd pangleAd;

    public PangleFullScreenLoader(Activity activity, String adId, String positionId) {
        pangleAd = new PangleFullScreenAd(activity, adId, positionId);
    }

    @Override
    public AdListener getListener() {
        return pangleAd.getListener();
    }

    @Override
    public boolean isReady() {
        return pangleAd.isReady();
    }

    @Override
    public void load() {
        pangleAd.load();
    }

    @Override
    public void setListener(AdListener l) {
        pangleAd.setListener(l);
    }

    /**
     * The Activity argument is ignored; PangleFullScreenAd shows on the activity it was built with.
     */
    @Override
    public void show(Activity activity) {
        pangleAd.show();
    }
}
