/*
 * A FrameLayout that requests a native ad from one of three networks, chosen by the type string
 * passed to show(), and puts the rendered ad inside itself. show() stores the position id and
 * activity first, because every later callback and the fallback path read them. Each loader
 * reports requests, loads, shows and clicks for that position to StatsReporter. On success the
 * loader swaps in the ad views and makes this view visible. On a reported failure, a Google
 * timeout or a Pangle render failure, nativeAdLoadError may pass this view to GameAdLoader;
 * loadGameAd shows a custom image card instead, and destroy() releases the held ad objects.
 */
package com.common.ads.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import app.ads.mediation.AdSdkManager
import app.ads.mediation.R
import app.game.ads.GameAdLoader
import app.game.ads.ToastLogger
import app.stats.StatsReporter
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.common.ads.nativeview.TemplateViewSmall
import com.common.ads.nativeview.TemplateViewSmall2
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd as GoogleNativeAd
import java.util.ArrayList

class NativeView : FrameLayout, LifecycleObserver {
    /**
     * Retry budget for the FB path, lowered by one on each onError; starting at 2, the first two
     * errors each schedule a retry and later errors do nothing.
     */
    var count = 2

    lateinit var templateViewSmall: TemplateViewSmall
    lateinit var templateViewSmall2: TemplateViewSmall2


    /**
     * Holds the most recent FB ad; loadFbAd destroys the previous one before replacing it, so at
     * most one instance is kept.
     */
    var fbNativeAd: NativeAd? = null
    /**
     * Set only when a Google ad is actually shown, so destroy() can release it.
     */
    private var ggNativeAd: GoogleNativeAd? = null

    /**
     * Key passed to every StatsReporter call; show() sets it before any load starts.
     */
    private var positionId = ""
    private var onNativeAdLoadListener: NativeAdLoadListener? = null

    /**
     * Read from the gnt_dark_bg XML attribute (default false); it picks which Google template
     * layout and template view are used.
     */
    private var darkBg: Boolean = false
        get() {
            return field
        }

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The styled attributes must be recycled once darkBg is read, as the next steps do.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.NativeView,
            0,
            0
        )
        darkBg =
            typedArray.getBoolean(R.styleable.NativeView_gnt_dark_bg, false);
        typedArray.recycle()
    }

    /**
     * The listener receives error text from the Google and csj paths only; FB errors never call
     * it.
     */
    fun setOnNativeAdLoadListener(listener: NativeAdLoadListener) {
        this.onNativeAdLoadListener = listener
    }

    interface NativeAdLoadListener {
        fun onLoadFailed(message: String)
    }

    /**
     * Any type other than "google", "FB" or "csj" loads nothing, but positionId and mActivity are
     * still replaced.
     */
    fun show(type: String, adId: String, positionId: String, activity: Activity) {
        this.positionId = positionId
        this.mActivity = activity
        Log.e("aaa", "show:  原生广告  ---   $type")
        when (type) {
            "google" -> {
                loadGgAd(adId)
            }

            "FB" -> {
                fbAd(adId)
            }

            "csj" -> {
                csjAd(adId)
            }

        }
    }

    /**
     * Assigned only in show(); nativeAdLoadError(mActivity) and loadGameAd throw
     * UninitializedPropertyAccessException if reached before show().
     */
    private lateinit var mActivity: Activity

    open fun loadGgAd(adId: String) {
        ToastLogger.INSTANCE.log("native_ad: request")
        Log.e("aaa", "ggAd: native_ad: request ")
        // These two locals are shared by the success callback, the failure callback and the
        // timeout below; hasError makes the fallback run at most once and blocks a late success
        // from being shown.
        var requestingAd: Boolean = true
        var hasError: Boolean = false
        val builder = AdLoader.Builder(context, adId)
        builder.forNativeAd { googleNativeAd ->
            requestingAd = false
            // If the timeout or a failure already fired, the ad arrives but is neither shown nor
            // stored.
            if (!hasError) {
                ToastLogger.INSTANCE.log("native_ad: show")
                Log.e("aaa", "ggAd: native_ad: show ")
                removeAllViews()
                // Inflating with this as root attaches the layout and returns the root, so adView
                // is this view and the params below are this view's own layout params.
                val adView: View = if (darkBg) {
                    LayoutInflater.from(context).inflate(R.layout.ad_gg_template_small, this)
                } else {
                    LayoutInflater.from(context).inflate(R.layout.ad_gg_template_small2, this)
                }
                // Only the template matching darkBg is assigned; the other lateinit field stays
                // uninitialized.
                if (darkBg) {
                    templateViewSmall = findViewById(R.id.templateSmall)
                    templateViewSmall.setNativeAd(googleNativeAd)
                } else {
                    templateViewSmall2 = findViewById(R.id.templateSmall2)
                    templateViewSmall2?.setNativeAd(googleNativeAd)
                }
                val params = adView.layoutParams
                val scale: Float = context.resources.displayMetrics.density
                // Height 170 dp rounded to pixels, e.g. density 2.0 gives 170*2+0.5 = 340.5, so
                // 340 px.
                params.height = (170 * scale + 0.5f).toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                StatsReporter.INSTANCE.recordGoogleShow(positionId)

                this.ggNativeAd = googleNativeAd

                visibility = View.VISIBLE
            }
        }

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                StatsReporter.INSTANCE.recordGoogleClick(positionId)
                // The view is hidden after a click whenever isWithinGoogleLimit returns false for
                // this position.
                if (!StatsReporter.INSTANCE.isWithinGoogleLimit(positionId))
                    this@NativeView.visibility = View.GONE
            }

            override fun onAdLoaded() {
                StatsReporter.INSTANCE.recordGoogleLoaded(positionId)
                ToastLogger.INSTANCE.log("native_ad: loaded")
            }

            override fun onAdOpened() {
            }

            override fun onAdFailedToLoad(adError: LoadAdError?) {
                ToastLogger.INSTANCE.log("native_ad: error: " + adError?.message)
                Log.e("aaa", "ggAd: native_ad: error ")
                requestingAd = true
                // The listener and fallback run only on the first reported failure; later ones are
                // ignored.
                if (!hasError) {
                    onNativeAdLoadListener?.onLoadFailed(adError?.message ?: "")
                    nativeAdLoadError(mActivity)
                    hasError = true
                }
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())

        // 超时仍未加载成功时按失败处理
        val handler = Handler(Looper.getMainLooper())
        // After 5000 ms on the main thread, if no ad has arrived and no failure was handled, the
        // fallback runs without notifying onNativeAdLoadListener.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (!requestingAd) return
                if (!hasError) {
                    hasError = true
                    nativeAdLoadError(mActivity)
                }
            }
        }, 5000)
    }

    /**
     * Each call builds a new NativeAd with its own listener, so a retry never reuses the failed
     * instance; the one before it is destroyed, and destroy() destroys the latest.
     */
    open fun loadFbAd(adId: String) {
        val nativeAd = NativeAd(context, adId)
        fbNativeAd?.destroy()
        fbNativeAd = nativeAd

        // The listener is bound to this exact instance, so callbacks from an older, destroyed
        // instance are filtered out by its identity checks.
        val nativeAdListener: NativeAdListener = FbAdListener(adId, nativeAd)
        // Counted on every attempt, including retries from RetryFbAdRunnable.
        StatsReporter.INSTANCE.recordFbRequest(positionId)
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())
    }

    /**
     * The container gets the native_ad_container id because inflateAd looks it up by id in this
     * view.
     */
    open fun fbAd(adId: String) {
        // Each call adds another container with this id; the load callback finds one of them by id
        // and keeps only it.
        val adContainer: NativeAdLayout = NativeAdLayout(context)
        adContainer.id = R.id.native_ad_container
        this@NativeView.addView(adContainer)

        // Recorded when the request starts, before any ad has loaded.
        StatsReporter.INSTANCE.recordFbShow(positionId)
        ToastLogger.INSTANCE.log("FB -> native_ad: request")

        loadFbAd(adId)
    }

    // 定义原生广告加载监听器
    private inner class FbAdListener(
        private val adId: String,
        private val nativeAd: NativeAd
    ) : NativeAdListener {

        override fun onMediaDownloaded(ad: Ad?) {
            // Ignores callbacks for any ad other than the instance this listener was built with.
            if (nativeAd != ad) {
                return;
            }
            ToastLogger.INSTANCE.log("FB -> native_ad: onMediaDownloaded")
        }

        override fun onAdLoaded(ad: Ad?) {
            if (nativeAd != ad) {
                return
            }

            ToastLogger.INSTANCE.log("FB -> native_ad: loaded")
            // Everything but the ad container goes; inflateAd shows the ad in it.
            val adContainer = this@NativeView.findViewById<View>(R.id.native_ad_container)
            this@NativeView.removeAllViews()
            this@NativeView.addView(adContainer)

            StatsReporter.INSTANCE.recordFbLoaded(positionId)

            this@NativeView.visibility = View.VISIBLE

            // Requires the view's context to be an Activity; any other context throws
            // ClassCastException here.
            inflateAd(context as Activity, nativeAd)
        }

        override fun onAdClicked(ad: Ad?) {
            Log.e(TAG, "Native ad clicked!")
            StatsReporter.INSTANCE.recordFbClick(positionId)
            // Hidden after a click whenever isWithinFbLimit returns false for this position.
            if (!StatsReporter.INSTANCE.isWithinFbLimit(positionId))
                this@NativeView.visibility = View.GONE
        }

        override fun onLoggingImpression(ad: Ad?) {
        }

        override fun onError(ad: Ad?, error: AdError?) {
            ToastLogger.INSTANCE.log("FB -> native_ad: error: " + ad?.placementId)

            // With count at 0 no retry is scheduled and nothing else is notified, so the view
            // keeps whatever it showed before.
            if (count <= 0) return
            count = count - 1
            // 加载失败后延迟重试
            Handler().postDelayed(RetryFbAdRunnable(), 2000)
        }

        // 重试加载原生广告的任务
        private inner class RetryFbAdRunnable : Runnable {
            override fun run() {
                loadFbAd(adId)
            }
        }
    }

    private fun inflateAd(activity: Activity, nativeAd: NativeAd) {
        ToastLogger.INSTANCE.log("FB -> native_ad: show")
        // Drops any earlier registration on this ad before it is bound to the newly inflated
        // views.
        nativeAd.unregisterView()

        val nativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)
        val inflater = LayoutInflater.from(activity)
        // attachToRoot is false, so adView is the inflated LinearLayout itself, added to the
        // container on the next line.
        val adView = inflater.inflate(R.layout.ad_native_fb, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        // Looked up across the whole activity, not inside adView, so it finds the first view with
        // this id anywhere in that tree.
        val adChoicesContainer = activity.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    open fun csjAd(adId: String) {
        Log.e("aaa", "csjAd: 穿山甲原生布局加载")
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        px2dip(context, context.resources.displayMetrics.widthPixels.toFloat())
        // Requests a 300x250 express ad; onRenderSuccess sizes this view to the same dp values.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setExpressViewAcceptedSize(300f, 250f)
            .build()
        adNative.loadBannerExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {
                    Log.e("aaa", "onError:穿山甲 $message ----- $code")
                    onNativeAdLoadListener?.onLoadFailed("错误码：$code \n  $message")
                    nativeAdLoadError(mActivity)
                }

                override fun onNativeExpressAdLoad(bannerAds: List<TTNativeExpressAd>) {
                    // An empty list returns silently: no listener call and no fallback.
                    if (bannerAds.size == 0) return
                    bannerAds[0].setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) {
                            // Any click on the csj ad hides the view, with no limit check.
                            visibility = View.GONE
                            Log.e("aaa", "onAdClicked: 穿山甲 ")
                        }

                        override fun onAdShow(view: View, type: Int) {
                            Log.e("aaa", "onAdShow: 穿山甲")
                        }

                        override fun onRenderFail(
                            view: View,
                            msg: String,
                            code: Int,
                        ) {
                            Log.d("aaa", "onRenderFail: $msg")
                            // A render failure hides the view, reports the message and code, then
                            // tries the fallback.
                            visibility = View.GONE
                            onNativeAdLoadListener?.onLoadFailed("渲染失败：$msg,错误码：$code")
                            nativeAdLoadError(mActivity)
                        }

                        override fun onRenderSuccess(view: View, width: Float, height: Float) {
                            // The rendered view replaces all children; e.g. density 3.0 gives 750
                            // px high by 900 px wide.
                            removeAllViews()
                            layoutParams.height = dip2px(context, 250f)
                            layoutParams.width = dip2px(context, 300f)
                            visibility = View.VISIBLE
                            Log.e("NativeView", "onRenderSuccess: 穿山甲加载成功展示布局")
                            addView(view)
                        }
                    })
                    bannerAds[0].render()
                }
            })
    }

    /**
     * Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 250 dp at
     * density 1.5 gives 375.5, so 375.
     */
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
    /**
     * Same rounding in reverse, e.g. 1080 px at density 2.75 gives 392.7+0.5, so 393 dp.
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    open fun loadGameAd(imgPath: String, listener: View.OnClickListener) {
        // 加载自定义的失败页面
        if (mActivity.isDestroyed) return
        val customView =
            LayoutInflater.from(mActivity)
                .inflate(R.layout.layout_native_load_failed, /* root = */ null)
        val imgHeader = customView.findViewById<ImageView>(R.id.img_header)
        val tvOpen = customView.findViewById<TextView>(R.id.tv_open)
        Glide.with(mActivity).load(imgPath).into(imgHeader)
        removeAllViews()
        addView(customView)
        val params = layoutParams
        val scale: Float = context.resources.displayMetrics.density
        // The card's height is fixed at 220 dp, e.g. density 2.0 gives 440 px, and the width fills
        // the parent.
        params.height = (220 * scale + 0.5f).toInt()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The whole card, not only tv_open, forwards clicks to the given listener.
        customView.setOnClickListener(listener)
        visibility = View.VISIBLE
    }

    /**
     * Releases both ad objects but keeps their references and leaves the child views in place.
     */
    fun destroy() {
        fbNativeAd?.destroy()
        ggNativeAd?.destroy()
    }


    open fun nativeAdLoadError(activity: Activity) {
        Log.e(TAG, "nativeAdLoadError: 是否加载 游戏广告 ${AdSdkManager.INSTANCE.isBannerEnabled()}")

        // The fallback runs only when isBannerEnabled is true; it hands this view and the activity
        // to GameAdLoader.
        if (AdSdkManager.INSTANCE.isBannerEnabled()) {
            GameAdLoader.INSTANCE.loadAd(this, activity)
        }
    }

    companion object {
        const val TAG = "NativeView"
    }
}
