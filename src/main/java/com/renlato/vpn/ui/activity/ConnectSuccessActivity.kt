/*
 * Shows the connected server as a one-row list and refreshes it while the activity is open. When
 * the observed profile arrives, it builds a JAdapter, starts a 1-second Timer task that refreshes
 * the connected-time text, and starts a single background thread that pings the server gateway and
 * feeds the average latency to the adapter. The adapter posts every view change to the main
 * looper, so the timer and ping threads never touch views directly. A star-rating prompt is shown
 * until the user rates once, and a native ad is requested on each resume.
 */
package com.renlato.vpn.ui.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ad.core.AdPositionManager
import app.res.R

import com.HrRatingBar
import com.airbnb.lottie.LottieAnimationView
import com.common.ads.ad.NativeView
import com.renlato.vpn.model.ServerProfileVO
import com.renlato.vpn.ui.base.BaseActivity
import com.renlato.vpn.utils.ShareUtils
import com.renlato.vpn.utils.Util

import java.net.InetAddress
import java.util.Timer
import java.util.TimerTask

class ConnectSuccessActivity : BaseActivity() {
    /**
     * Gateway host for the ping thread; it stays empty until the first profile arrives, and the
     * timer task rewrites it every second.
     */
    private var ipAddr = ""
    /**
     * Each profile emission schedules another task on this one Timer; onDestroy cancels the Timer,
     * which stops all of them.
     */
    val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_list)
        initToolbar()
        findViewById<Toolbar>(R.id.toolbar)?.title = "Connect Success"
        val view: RecyclerView = findViewById(R.id.recycler)
        view.layoutManager = LinearLayoutManager(this)
        view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The ping thread calls this directly, so updateSpeed runs off the main thread and relies
        // on the adapter to post the view change.
        var speedUpdate: Runnable? = null
        // Written by the ping thread and read inside speedUpdate on that same thread, just before
        // the value is handed to the adapter.
        var latestSpeed = 0.toLong()
        var sampleCount = 0
        // Runs the ping loop on its own thread because isReachable blocks for up to 3000 ms per
        // probe. Each result is handed to speedUpdate, which posts it to the adapter.
        val thread = Thread(Runnable {
            // ipAddr is read once, when the thread begins, so the running loop keeps probing that
            // host even if ipAddr changes later.
            ping(ipAddr, object : SpeedCallback {
                // Returning false keeps the ping loop going, so this thread keeps probing until the
                // activity is destroyed.
                override fun onCount(speed: Long): Boolean {
                    latestSpeed = speed
                    speedUpdate?.run()
                    sampleCount++
                    Thread.sleep((sampleCount / 50 * 10).toLong())
                    return isDestroyed
                }
            })
        })
        // Every emission replaces the adapter with a new one-item list, so the timer and speed
        // updates go to the newest adapter.
        VpnServerInfo.instance.profile.observe(this, object : Observer<ServerProfileVO> {
            override fun onChanged(vo: ServerProfileVO) {
                val adapter = JAdapter(listOf(vo))
                view.adapter = adapter
                timer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        ipAddr = vo.gateway
                        // The timer thread only triggers a post here, and the adapter applies the
                        // text change on the main looper.
                        adapter.update()
                    }
                }, 0, 1000)
                // speedUpdate must be set before the thread starts, or the first results are dropped by the
                // null-safe call above.
                speedUpdate = Runnable { adapter.updateSpeed(latestSpeed) }
                // The thread pings this address, so it is set before the thread starts.
                ipAddr = vo.gateway
                // A second emission must not call start again, because restarting a Thread throws
                // IllegalThreadStateException; the existing thread keeps running.
                if (thread.state == Thread.State.NEW)
                    thread.start()
            }
        })
        initHrRatingBar()
    }

    /**
     * The prompt appears only while the "evaluation" preference is false. Any rating sets it to
     * true, so later visits show the hidden layout instead.
     */
    private fun initHrRatingBar() {
        if (!ShareUtils.getBooleanValue(this, "evaluation", false)) {
            val hrRatingBar: HrRatingBar = findViewById(R.id.my_bar)
            hrRatingBar.setRatingChangeListener(object : HrRatingBar.RatingChangeListener {
                override fun onRatingChange(ratingStar: Float) {
                    // Set before the branch, so both low and high ratings count as already rated.
                    ShareUtils.setBooleanValue(this@ConnectSuccessActivity, "evaluation", true)
                    // Only ratings above 3 open the store page. That intent is limited to the
                    // com.android.vending package; without that app nothing opens.
                    if (ratingStar > 3) {
                        val uri = "market://details?id=${packageName}"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        intent.setPackage("com.android.vending")
                        // NEW_TASK opens the store in its own task instead of stacking it on this
                        // activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // When no matching store app exists, the failure is only logged, and
                            // the prompt is still hidden below.
                            Log.e("dd", "no store app: $e")
                        }
                    } else {
                        Toast.makeText(
                            this@ConnectSuccessActivity,
                            "Thank you for your rating, we will do better",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    // After any rating, the prompt is hidden and the looping hint animation is
                    // stopped and removed.
                    findViewById<ConstraintLayout>(R.id.include).visibility =
                        LinearLayout.INVISIBLE
                    findViewById<LottieAnimationView>(R.id.animation).cancelAnimation()
                    findViewById<LottieAnimationView>(R.id.animation).visibility = View.GONE
                }
            })
            findViewById<ConstraintLayout>(R.id.include).visibility =
                LinearLayout.VISIBLE
            // The animation loops without end from bundled assets until onRatingChange cancels it.
            findViewById<LottieAnimationView>(R.id.animation).setImageAssetsFolder("finger/images")
            findViewById<LottieAnimationView>(R.id.animation).setAnimation("finger/data.json")
            findViewById<LottieAnimationView>(R.id.animation).repeatCount = ValueAnimator.INFINITE
            findViewById<LottieAnimationView>(R.id.animation).repeatMode = ValueAnimator.RESTART
            findViewById<LottieAnimationView>(R.id.animation).playAnimation()
        } else {
            findViewById<ConstraintLayout>(R.id.include).visibility =
                LinearLayout.INVISIBLE
        }

    }

    override fun onDestroy() {
        // Cancelling stops the 1-second refresh tasks. The ping thread stops on its next callback,
        // when isDestroyed becomes true.
        timer.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // selectAd may return null, in which case no ad is shown on this resume.
        val ad = AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions203())
        val front = findViewById<NativeView>(R.id.native_ad)
        ad?.let {
            front.show(it.adv, it.pos_id, it.positionId,this)
        }

    }


    /**
     * Keeps runnables that capture the most recently bound Holder; update and updateSpeed post
     * them to the main looper, so either can be called from any thread.
     */
    class JAdapter constructor(private val serverProfileVOS: List<ServerProfileVO>) :
        RecyclerView.Adapter<JAdapter.Holder>() {
        /**
         * Last average latency in milliseconds; -1 means the last probe failed and shows as
         * "-1ms".
         */
        var speed: Long = 0
        private var current: Runnable? = null
        private var speedR: Runnable? = null

        override fun getItemCount(): Int {
            return serverProfileVOS.size
        }

        /**
         * Does nothing until onBindViewHolder has set current.
         */
        fun update() {
            Handler(Looper.getMainLooper()).post {
                current?.run()
            }
        }

        fun updateSpeed(speed: Long) {
            // The value is stored before posting, so the posted runnable reads it when it runs; if
            // no row is bound yet, the value is only stored.
            this.speed = speed
            speedR?.let {
                Handler(Looper.getMainLooper()).post(it)
            }

        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: Holder, position: Int) {
            var vo = serverProfileVOS[position]
            holder.title.text = vo.name
            holder.desc.text = vo.gateway
            // Reads the speed field when it runs, not at bind time: a stored 42 shows "42ms".
            speedR = Runnable { holder.ping.text = speed.toString() + "ms" }
            current = Runnable {
                val during: Long = VpnServerInfo.instance.getConnectTime()
                var gateway: String = vo.gateway
                // A connect time of zero or less leaves the duration text unchanged.
                if (during > 0) {
                    holder.during.text = Util.format(during)
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.activity_route_list_item, parent, false)
            return Holder(view)
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.icon)
            val title: TextView = itemView.findViewById(R.id.title)
            val desc: TextView = itemView.findViewById(R.id.desc)
            val ping: TextView = itemView.findViewById(R.id.ping)
            val during: TextView = itemView.findViewById(R.id.during)

        }

    }

    companion object {

        @JvmStatic
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, ConnectSuccessActivity::class.java))
        }

        @JvmStatic
        fun ping(host: String, callback: SpeedCallback) {
            try {
                val timeOut = 3000
                val netAddress = InetAddress.getByName(host)
                var sum: Long = 0
                var i: Int = 0
                while (true) {
                    val curr: Long = System.currentTimeMillis()
                    val status: Boolean = netAddress.isReachable(timeOut) //当返回值是true时，说明host是可用的，false则不可。
                    sum += System.currentTimeMillis() - curr
                    i++
                    var speed = sum / i
                    if (!status)
                        speed = -1
                    // The callback decides when to stop; returning true ends the loop.
                    if (callback.onCount(speed)) {
                        break
                    }
                    Thread.sleep(10)

                }
            } catch (ex: Exception) {
                // Any exception ends the loop and is only logged, including a failed name lookup
                // or an interrupted sleep.
                Log.e("dd", "异常 catch::  ------------------   $ex")
            }
        }
    }
}
