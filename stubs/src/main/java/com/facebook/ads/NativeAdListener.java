// Stand-in for Audience Network's NativeAdListener (called by the NativeAd stand-in).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
