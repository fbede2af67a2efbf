/*
 * Shows the paid-plan screen, fills it with monthly and yearly subscription prices from the
 * billing component, and starts purchase or restore requests. onCreate builds the views, then
 * initData attaches LiveData observers, then initListener wires the clicks. The SKU-details
 * observer caches the details map and derives the price labels and the yearly savings from each
 * price string. The purchases observer stores the purchase count and turns interstitial ads on or
 * off from it. The buy button reads the selected plan and the cached map, so it passes null until
 * details have arrived.
 */
package com.aldevel.cleaner.supervpn.ui.vip

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.ads.mediation.AdSdkManager
import store.PrefsHelper
import com.aldevel.cleaner.base.view.BaseActivity
import com.aldevel.cleaner.supervpn.MyApplication
import com.aldevel.cleaner.supervpn.R
import app.ui.ids.ViewIds
import app.banner.LottieBannerDelegate
import app.prefs.PrefKeys
import app.prefs.ServersViewModel
import com.aldevel.cleaner.supervpn.sub.BillingClientLifecycle
import app.net.tls.DateFormatUtils
import app.net.tls.PriceFormatter
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.gyf.immersionbar.ImmersionBar
import com.zhpan.bannerview.BannerViewPager
import java.math.BigDecimal
import java.util.regex.Pattern

class BuyVipActivity : BaseActivity() {
    lateinit var mViewPager: BannerViewPager<Int>
    private var type = 0
    /**
     * Filled by the SKU-details observer and read by the buy button; it is null before the first
     * emission.
     */
    private var map: Map<String, SkuDetails>? = null
    private var billingClientLifecycle: BillingClientLifecycle? = null
    lateinit var billingViewModel: ServersViewModel
    private var isShowLoading = false
    private var TAG="aaa"
    /**
     * Starts on the yearly plan; the two plan layouts flip it and the buy button reads it.
     */
    private var selectYear = true
    var purchases: List<Purchase> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_vip2)
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true) // 使用黑色的图标
        mImmersionBar.init()
        initView()
        // initData assigns billingClientLifecycle, which the click handlers set up next read when
        // they run.
        initData()
        initListener()

    }

    private fun initData() {
        billingClientLifecycle = (this.application as MyApplication).billingClientLifecycle

        billingClientLifecycle?.let {
            // Registers the billing component so it gets this activity's lifecycle events.
            lifecycle.addObserver(it)
        }
        billingViewModel = ViewModelProviders.of(this).get(ServersViewModel::class.java)

        billingClientLifecycle?.skuDetailsLiveData?.observe(this) {
            map = it

            var unit = ""
            var price = ""
            val one = it[PrefKeys.primaryKey]
            if (one != null) {
                // The trailing number is kept for the savings calculation; if the monthly SKU is
                // absent it stays empty and no savings are shown.
                price = PriceFormatter.extractTrailingNumber(one.price)
                findViewById<TextView>(ViewIds.oneTv).text = "1month"
                // 价格末尾的数字部分
                val regex = "\\d+\\.?\\d*$"
                // The pattern matches a number at the end of the price, so for "US$4.99" the
                // split's first element is "US$" and the matcher yields "4.99". A price with no
                // trailing number leaves the price label unchanged.
                val pattern = Pattern.compile(regex)

                val deList = one.price.split(pattern)
                if (!deList.isNullOrEmpty()) {
                    findViewById<TextView>(ViewIds.mUnit).text = deList.get(0)
                }
                val matcher = pattern.matcher(one.price)
                if (matcher.find()) {
                    findViewById<TextView>(ViewIds.price).text = matcher.group()
                }
                // Shows the full monthly price string followed by the per-month suffix.
                findViewById<TextView>(ViewIds.priceResult).text =
                    one.price + "/" + getString(R.string.month2)
            }

            val year = it[PrefKeys.secondaryKey]
            Log.e(TAG, "initData: " + year?.description)
            if (year != null) {
                val yearPrice = PriceFormatter.extractTrailingNumber(year.price)
                val regex = "\\d+\\.?\\d*$"
                val pattern = Pattern.compile(regex)

                val deList = year.price.split(pattern)
                if (!deList.isNullOrEmpty()) {
                    unit = deList.get(0)
                }
                val matcher = pattern.matcher(year.price)
                if (matcher.find()) {
                    Log.e(TAG, "initData: " + matcher.group())
                    findViewById<TextView>(ViewIds.year_price).text =
                        matcher.group()
                    // The unit is set only when a trailing number was found, but it is also used
                    // as the prefix of the monthly-equivalent line below.
                    findViewById<TextView>(ViewIds.yUnit).text = unit
                }

                findViewById<TextView>(ViewIds.yearTv).text = "12month"
                // Savings need both trailing numbers, so a missing or unparsable price on either
                // plan skips this block.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(yearPrice)) {
                    try {
                        val a = yearPrice.toDouble()
                        val b = price.toDouble()
                        // 年费相比按月支付12个月节省的百分比
                        val savings = (1 - a / (b * 12)) * 100
                        // For example, monthly 4.99 and yearly 29.99 give (1 - 29.99 / 59.88) *
                        // 100 = 49.9165, which HALF_UP at two places turns into 49.92.
                        val finalResult = BigDecimal(savings).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

                        findViewById<TextView>(ViewIds.save).text = "save" + finalResult + "%"

                    } catch (e: NumberFormatException) {
                        Log.e(TAG, "initData:  格式错误" + e.message)
                    }
                }
                // Shows the yearly price as a per-month figure from PriceFormatter.toMonthlyPrice,
                // prefixed with the currency text.
                findViewById<TextView>(ViewIds.yearPriceResult).text =
                    unit + PriceFormatter.toMonthlyPrice(year.price) + "/" + getString(R.string.month2)
            }
        }


        billingClientLifecycle?.purchasesLiveData?.observe(this) {
            // The spinner is stopped only when the restore button started it.
            if (isShowLoading) {
                onStopLoading()
                isShowLoading = false
            }
            it.forEach {
                Log.e(TAG, "initData: " + it.orderId)
                Log.e(TAG, "initData: " + DateFormatUtils.formatTimestamp("${it.purchaseTime}"))

            }
            Log.e(TAG, "initData: 购买的个数 " + it.size)
            purchases = it
            // The count is written to the "vpn" store and read back with a default of 0, so
            // interstitial ads are enabled only when no purchases are recorded.
            PrefsHelper.getInstance().putIntToFile("vpn", "purchasesSize", purchases.size)
            // 无购买记录时启用广告
            AdSdkManager.INSTANCE
                .setInterstitialEnabled(PrefsHelper.getInstance().getIntFromFile("vpn", "purchasesSize",0)<=0)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initListener() {
        findViewById<RelativeLayout>(ViewIds.month_layout).setOnClickListener {
            selectYear = false
            // Swapping the two backgrounds shows which plan is selected.
            findViewById<RelativeLayout>(ViewIds.month_layout).setBackground(getDrawable(R.mipmap.selectbg))
            findViewById<RelativeLayout>(ViewIds.year_layout).setBackground(getDrawable(R.mipmap.unselectbg))
        }

        findViewById<RelativeLayout>(ViewIds.year_layout).setOnClickListener {
            selectYear = true
            findViewById<RelativeLayout>(ViewIds.month_layout).setBackground(getDrawable(R.mipmap.unselectbg))
            findViewById<RelativeLayout>(ViewIds.year_layout).setBackground(getDrawable(R.mipmap.selectbg))
        }


        findViewById<TextView>(ViewIds.freeOrBuy).setOnClickListener {
            // The local copy lets the lambda use one stable value of the mutable property.
            val billingClientLifecycle=billingClientLifecycle
            if (selectYear) {
                // If the map is null or lacks the key, null is passed to the billing flow.
                billingClientLifecycle?.launchBillingFlow(this, map?.get(PrefKeys.secondaryKey))
            } else {
                billingClientLifecycle?.launchBillingFlow(this, map?.get(PrefKeys.primaryKey))
            }
        }

        findViewById<View>(ViewIds.include_title).findViewById<TextView>(ViewIds.right_tv)
            .setOnClickListener {
                // The flag tells the purchases observer to stop this spinner on its next emission.
                // The query runs 1000 ms later through a Handler on this thread's looper.
                isShowLoading = true
                startLoading()
                Handler().postDelayed({
                    billingClientLifecycle?.queryPurchases()
                }, 1000)

            }


    }

    private fun initView() {
        findViewById<View>(ViewIds.include_title).findViewById<TextView>(ViewIds.title)
            .setText(getString(R.string.vpn_super_premium))
        findViewById<View>(ViewIds.include_title).findViewById<RelativeLayout>(ViewIds.left_back)
            .setOnClickListener {
                onBackPressed()
            }
        findViewById<View>(ViewIds.include_title).findViewById<TextView>(ViewIds.right_tv)
            .setVisibility(View.VISIBLE)
        findViewById<View>(ViewIds.include_title).findViewById<TextView>(ViewIds.right_tv)
            .setText(getString(R.string.restore))
        type = intent.getIntExtra("type", 0)
        setupViewPager()
    }

    private fun setupViewPager() {
        // Four page items; LottieBannerDelegate decides how each one is drawn.
        val list = listOf<Int>(1, 2, 3, 4)
        mViewPager = findViewById(R.id.banner)
        mViewPager.setAdapter(LottieBannerDelegate())
        // Hands the activity lifecycle to the banner view before create builds the pages.
        mViewPager.setLifecycleRegistry(lifecycle)
        mViewPager.create(list)
    }

    override fun onBackPressed() {
        // Every back press, including the title bar's back button, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
