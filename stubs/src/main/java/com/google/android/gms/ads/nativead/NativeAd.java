// Stand-in for Google Mobile Ads' NativeAd: fixed plain headline, body and call-to-action texts.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public String getHeadline() {
        return "Sample ad";
    }

    public String getBody() {
        return "A plain stand-in native ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
