/*
 * Shows a report after a connection: the server name, its resolved IP address, the last connection
 * time and a native ad. When the observed profile arrives, the name is set at once and the gateway
 * is resolved on a worker thread. The handler then sets the address text on the thread that owns
 * it. The stored connection time is shown only when positive and is reset to 0 when the activity
 * is destroyed.
 */
package com.renlato.vpn.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import app.ad.core.AdPositionManager
import app.res.R

import com.common.ads.ad.NativeView
import com.renlato.vpn.model.ServerProfileVO
import com.renlato.vpn.utils.Util

import com.gyf.immersionbar.ImmersionBar

import java.net.InetAddress

class DisVpnServerActivity : AppCompatActivity() {
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. A message with arg1 == 1 carries a resolved InetAddress.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.arg1 == 1) {
                val inetAddress = msg.obj as InetAddress
                findViewById<TextView>(R.id.tv_ip).text = inetAddress.hostAddress
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dis_vpn_server)
        ImmersionBar.with(this).init()
        findViewById<TextView>(R.id.TvTitle).text = "Connect the report"

        findViewById<RelativeLayout>(R.id.backLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        VpnServerInfo.instance.profile.observe(this, object : Observer<ServerProfileVO> {
            override fun onChanged(prof: ServerProfileVO) {
                findViewById<TextView>(R.id.serverName).text = prof.name
                parseHostGetIPAddress(prof.gateway)

            }
        })
        // A value of zero or less leaves the layout's default text in place.
        val lastConnectTime = VpnServerInfo.instance.lastConnectTime
        if (lastConnectTime > 0) {
            findViewById<TextView>(R.id.serverTime).text = Util.format(lastConnectTime)
        }

        val ad = AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions207())
        val front = findViewById<NativeView>(R.id.native_ad)
        lifecycle.addObserver(front)
        ad?.let {
            front.show(it.adv, it.pos_id, it.positionId, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so a later report does not show a duration unless one is stored again.
        VpnServerInfo.instance.lastConnectTime = 0


    }

    fun parseHostGetIPAddress(host: String?) {
        // The lookup runs off the main thread because name resolution can block. A failure is
        // swallowed, so tv_ip keeps whatever text it had.
        Thread {
            try {
                val inetAddress = InetAddress.getByName(host)
                val msg = Message()
                msg.arg1 = 1
                msg.obj = inetAddress
                handler.sendMessage(msg)
            } catch (e: java.lang.Exception) {

            }
        }.start()
    }

}
