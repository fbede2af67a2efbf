// Part of the Google Mobile Ads stand-in: what its full-screen ads (interstitial, app-open) share. show opens a
// plain dialog ("Ad", Close) over the activity and reports shown, then dismissed on close. Like the SDK, it shows
// an ad once, and not over a destroyed activity: then it reports a failed show.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown || activity.isDestroyed()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 0, shown ? "The ad has already been shown." : "The activity is gone."));
            }
            return;
        }
        shown = true;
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
