/*
 * Stateless action that shows the interstitial preloaded by InterstitialPreloadManager when run.
 */
package com.aldevel.cleaner.supervpn.ui

import app.ads.mediation.InterstitialPreloadManager

object PendingActionRunnable : Runnable {
    override fun run() {
        InterstitialPreloadManager.INSTANCE.showAd()
    }
}
