// Part of the Google Mobile Ads stand-in: what its full-screen ads (interstitial, app-open) share. show opens a
// plain dialog ("Ad", Close) over the activity and reports shown, then dismissed on close.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton("Close", null)
                .setOnDismissListener(d -> {
                    if (callback != null) callback.onAdDismissedFullScreenContent();
                }).show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
