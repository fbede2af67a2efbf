// Stand-in for Google Mobile Ads' AdListener: load results of the AdLoader stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
