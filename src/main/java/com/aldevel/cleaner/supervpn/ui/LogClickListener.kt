/*
 * Stateless click listener that opens ToastLogger's log display when its view is tapped.
 */
package com.aldevel.cleaner.supervpn.ui

import android.view.View

import app.game.ads.ToastLogger

object LogClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastLogger.INSTANCE.showLog()
    }
}
