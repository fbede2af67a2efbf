/*
 * Drives the VPN home screen: a connect button that toggles the tunnel, a server-change row, and
 * views for state, icon and ads. VPN state changes reach updateVpnView, which reports chosen
 * states through reportLog, starts or stops CountDownService, and redraws the button through
 * updateBtnView. When the countdown broadcast COUNTDOWN_END arrives, CountDownReceiver posts
 * StatusCode 5 on EventBus and onMessageEvent disconnects. The purchase count, kept in the "vpn"
 * prefs file, switches interstitials off or on. onResume reads and clears the "server" flag to
 * change the profile. EventBus and the receiver are registered in onCreate and released in
 * onDestroy.
 */
package com.aldevel.cleaner.supervpn.ui

import android.app.AppOpsManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.aldevel.cleaner.base.view.CircleImageView
import com.aldevel.cleaner.supervpn.MyApplication
import com.aldevel.cleaner.supervpn.R
import com.aldevel.cleaner.supervpn.service.CountDownService
import com.aldevel.cleaner.supervpn.sub.BillingClientLifecycle
import com.aldevel.cleaner.supervpn.ui.change.ChangeActivity
import com.aldevel.cleaner.supervpn.ui.vip.BuyVipActivity
import com.common.ads.ad.NativeView
import com.renlato.vpn.http.HttpHelper
import com.renlato.vpn.logic.VpnStateService.ErrorState
import com.renlato.vpn.logic.VpnStateService.State
import com.renlato.vpn.ui.base.VpnActivity

import app.ads.mediation.AdSdkManager
import app.ads.mediation.InterstitialPreloadManager
import app.ad.core.AdPositionManager
import app.ad.core.AdSwitch
import http.Callback
import store.PrefsHelper
import app.ui.ids.AppConfig
import app.ui.ids.ViewIds
import app.net.tls.IpInfoUtils
import app.net.tls.StatusCode
import app.common.lib.ui.home.dialog.ConnectPopView
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MainActivity : VpnActivity() {

    private var TAG: String = MainActivity::class.java.simpleName
    private var nativeAd: NativeView? = null
    /**
     * False between onPause and onResume; the timeout popup is only shown while it is true.
     */
    private var isFront: Boolean = true
    private var mReceiver: CountDownReceiver? = null
    private var connectPopView: ConnectPopView? = null
    /**
     * Set by startLoading and cleared by onStopLoading, which onPause calls so no dialog outlives
     * the visible screen.
     */
    var mProgressDialog: ProgressDialog? = null
    var animation1: AnimationSet? = null
    private var billingClientLifecycle: BillingClientLifecycle? = null
    /**
     * One linear full turn about the view's centre every 4000 ms, repeated without end, used to
     * spin bt1 while a state change is in progress.
     */
    val rotateAnimation: RotateAnimation =
        RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            duration = 4000
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so StatusCode events are received from the start;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ImmersionBar.with(this).init()
        val application = application as MyApplication
        billingClientLifecycle = application.getBillingClientLifecycle()
        if (billingClientLifecycle != null) {
            // Adding the billing object as an observer ties its connection to this activity's
            // lifecycle.
            lifecycle.addObserver(billingClientLifecycle!!)
        }
        billingClientLifecycle?.purchasesLiveData?.observe(this, Observer<List<Purchase?>> { purchases: List<Purchase?> ->
            Log.e(TAG, "onCreate: 购买个数 + " + purchases.size)
            // The count is written to the "vpn" prefs file and read back, so any purchase (size 1
            // or more) turns interstitials off and an empty list turns them back on.
            PrefsHelper.getInstance().putIntToFile("vpn", "purchasesSize", purchases.size)
            if (PrefsHelper.getInstance().getIntFromFile("vpn", "purchasesSize", 0) > 0) {
                AdSdkManager.INSTANCE.setInterstitialEnabled(false)
            } else {
                AdSdkManager.INSTANCE.setInterstitialEnabled(true)
            }
        })
        // bt1 is both the connect toggle and the view that spins during transitions.
        val btn1: ImageView = findViewById(ViewIds.bt1)
        btn1.setOnClickListener {
            onConnectClicked()
        }
        initView()
        findViewById<ImageView>(ViewIds.vip).setOnClickListener {
            startActivity(Intent(this, BuyVipActivity::class.java))
        }
        initData()
        findViewById<TextView>(ViewIds.log).setOnClickListener(LogClickListener)
    }

    private fun initData() {
        // Preloads an interstitial chosen from positions 205 so it can be shown when the user
        // returns from the server list.
        findViewById<RelativeLayout>(ViewIds.changeServer).setOnClickListener { v: View? ->
            InterstitialPreloadManager.INSTANCE.loadAd(this, AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions205()))
            // The next resume opens the server list; the resume after that runs the follow-up action and detaches
            lifecycle.addObserver(object : LifecycleEventObserver {
                // The row is clicked while the activity is resumed, so adding this observer
                // replays ON_RESUME at once and this runs during the click; the later ON_RESUME on
                // return runs fallbackAction.
                private var changeServerAction: Runnable? = Runnable { ChangeActivity.start(this@MainActivity) }
                private var fallbackAction: Runnable? = PendingActionRunnable

                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    Log.e(TAG, "onStateChanged: ")
                    if (event != Lifecycle.Event.ON_RESUME) {
                        return
                    }
                    if (changeServerAction != null) {
                        changeServerAction?.run()
                        changeServerAction = null
                        return
                    }
                    if (fallbackAction != null) {
                        fallbackAction?.run()
                        fallbackAction = null
                    }
                    // Each click adds a fresh observer; removing it here stops old ones from
                    // showing ads again on later resumes.
                    lifecycle.removeObserver(this)
                }
            })
        }
        val connectButton: ImageView = findViewById(ViewIds.bt1)
        connectButton.isEnabled = true
    }

    private fun initView() {
        mReceiver = CountDownReceiver()
        val filter = IntentFilter()
        filter.addAction("COUNTDOWN_INNER")
        filter.addAction("COUNTDOWN_END")
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching the receiver; that
        // overload exists only from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReceiver, filter)
        }
    }

    private fun reportLog(remarks: String, state: State, errorState: ErrorState, dns: String) {
        // Skips reporting when there is no profile name or no current profile (id 0).
        if (TextUtils.isEmpty(remarks)) {
            return
        }
        val id = this.currentProfileId
        if (id == 0) {
            return
        }
        // While CONNECTING, an error is posted only when vpnService.retryIn equals
        // vpnService.retryTimeout; any other CONNECTING case stops here.
        if (state == State.CONNECTING && vpnService.retryIn == vpnService.retryTimeout
            && errorState != ErrorState.NO_ERROR
        ) {
            HttpHelper.postConnectLog(this.mContext, remarks, id, state.toString(), errorState.toString(), dns)
            return
        }
        // && binds tighter than ||, so CONNECTED is posted whatever the error and DISABLED only
        // with an error; for example DISABLED with NO_ERROR posts nothing.
        if (state == State.DISABLED && errorState != ErrorState.NO_ERROR || state == State.CONNECTED) {
            HttpHelper.postConnectLog(this.mContext, remarks, id, state.toString(), errorState.toString(), dns)
        }
    }

    // Queries app-op 10021 through the hidden checkOpNoThrow method
    val isAllowed: Boolean
        get() {
            val appOps =
                getSystemService(APP_OPS_SERVICE) as AppOpsManager
            try {
                val method =
                    appOps.javaClass.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                // A result of 0 equals AppOpsManager.MODE_ALLOWED; any lookup or invoke failure is
                // caught and falls through to false.
                val ret = method.invoke(appOps, 10021, Process.myUid(), packageName) as Int
                return ret == 0
            } catch (ex: Exception) {
                Log.e("tag", "not support")
            }
            return false
        }

    fun onConnectClicked() {
        if (isConnected) {
            super.disconnect()
        } else {
            super.connect()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Releases the receiver registered in initView; EventBus was unregistered just above.
        mReceiver?.let { unregisterReceiver(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: StatusCode) {
        // Code 5 is posted by CountDownReceiver on COUNTDOWN_END, so the session end drops a live
        // tunnel; other codes are ignored.
        if (state.code == 5) {
            if (isConnected) {
                disconnect()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isFront = false
        // AppConfig.loaded mirrors the connection state on every pause and resume, and
        // updateBtnView also sets it.
        AppConfig.loaded = isConnected
        onStopLoading()
    }

    override fun onResume() {
        super.onResume()
        isFront = true
        AppConfig.loaded = isConnected
        val vpnIcon = PrefsHelper.getInstance().getStringFromFile("vpn", "vpnUrl", "")
        Glide.with(this)
            .load(vpnIcon)
            .into(findViewById<CircleImageView>(ViewIds.vpnIcon))
        Log.e(TAG, "onResume: 首页加载原生广告")
        // A native ad is shown only when positions 206 yield a selectable position and the layout
        // has the native_ad view.
        val positions206 = AdPositionManager.INSTANCE.getPositions206()
        val adPosition1 = AdPositionManager.INSTANCE.selectAd(positions206)
        nativeAd = findViewById<NativeView>(R.id.native_ad)
        if (adPosition1 != null && nativeAd != null) {
            nativeAd?.show(
                adPosition1.adv,
                adPosition1.pos_id,
                adPosition1.positionId,
                this
            )
        }
        // The "server" flag is read once and reset to false below, so the profile change and
        // disconnect happen on a single resume only; while it is true ad switching is enabled,
        // otherwise disabled.
        if (PrefsHelper.getInstance().getBooleanFromFile("vpn", "server", false)) {
            AdSwitch.INSTANCE.setEnabled(true)
            vpnInfo.change()
            if (isConnected) {
                disconnect()
            }
        } else {
            AdSwitch.INSTANCE.setEnabled(false)
        }
        PrefsHelper.getInstance().putBooleanToFile("vpn", "server", false)
        IpInfoUtils.fetchPublicIp()
    }

    /**
     * Only nulls the dialog when it is showing; a dismissed one keeps its reference until
     * startLoading replaces it.
     */
    open fun onStopLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    open fun startLoading() {
        // Dismisses a dialog still showing before the reference is replaced, so the old one is not
        // left on screen.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading))
    }

    fun updateBtnView(updateUi: UpdateUi) {
        if (updateUi.startAn) {
            findViewById<ImageView>(ViewIds.bt1).startAnimation(rotateAnimation)
        } else {
            findViewById<ImageView>(ViewIds.bt1).clearAnimation()
        }
        findViewById<ImageView>(ViewIds.btn2).setImageResource(updateUi.btnBg)
        findViewById<TextView>(ViewIds.connected).text = updateUi.text
        AppConfig.loaded = updateUi.isConnectVpn
    }

    override fun updateVpnView(state: State, profileName: String, errorText: String, errorState: ErrorState) {
        // errorText is passed as the dns argument of reportLog.
        reportLog(profileName, state, errorState, errorText)
        Log.e("aaa", "updateVpnView: $state $profileName $errorText $errorState")
        // The session countdown runs while CONNECTED; a repeated start leaves its timer running.
        val countDown = Intent(this, CountDownService::class.java)
        if (state == State.CONNECTED) startService(countDown) else stopService(countDown)
        when (state) {
            State.CONNECTING -> {
                updateBtnView(UpdateUi(3, true, R.mipmap.home_bt_two, getString(R.string.connecting), false))
            }

            State.CONNECTED -> {
                updateBtnView(UpdateUi(1, false, R.mipmap.home_bt_two, getString(R.string.connected), true))
            }

            State.DISCONNECTING -> {
                updateBtnView(UpdateUi(4, true, R.mipmap.home_bt_two, getString(R.string.disconnecting), false))
            }

            State.DISABLED -> {
                updateBtnView(UpdateUi(2, false, R.mipmap.icon_connect, getString(R.string.connect), false))
            }

            State.TIMEOUT -> {
                updateBtnView(UpdateUi(5, false, R.mipmap.icon_connect, getString(R.string.connect), false))
                // The TIMEOUT button state is set before disconnect, then a popup offers a server
                // change; its callback clicks the changeServer row, reusing that row's ad preload
                // and server list flow.
                super.disconnect()
                val callback = object : Callback<String?> {
                    override fun onResult(s: String?) {
                        findViewById<RelativeLayout>(ViewIds.changeServer).performClick()
                    }
                }
                connectPopView = ConnectPopView(this@MainActivity, callback)
                // The popup appears only if the activity is in front and isConnecting still holds
                // after the disconnect call.
                if (isConnecting && isFront) {
                    connectPopView?.show()
                }
            }

            else -> {}
        }
    }

    /**
     * Values for one button redraw: spin flag, image resource, label and the connected flag
     * written to AppConfig.loaded.
     */
    data class UpdateUi(
        val state: Int,
        val startAn: Boolean,
        val btnBg: Int,
        val text: String,
        val isConnectVpn: Boolean
    )

    /**
     * Registered in initView for COUNTDOWN_INNER and COUNTDOWN_END; only COUNTDOWN_END has an
     * effect, posting StatusCode 5 that onMessageEvent turns into a disconnect. Being a nested
     * class rather than inner, it reaches the activity only through EventBus.
     */
    class CountDownReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (!"COUNTDOWN_INNER".equals(action)) {
                if ("COUNTDOWN_END" == action) {
                    EventBus.getDefault().post(StatusCode(5, ""))
                }
            }
        }
    }
}
