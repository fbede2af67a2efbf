/*
 * Fetches a VIP server list, gives each server a random delay value and shows the list in a
 * RecyclerView. The fetch callback sends the parsed list to a Handler, which rebuilds serverList,
 * stores a default selection unless the user already picked one, and posts a StatusCode 7 event
 * after 2000 ms. Each code 7 event re-rolls the delays and posts another, so the refresh repeats
 * while the fragment stays registered on EventBus. Tapping a row opens the purchase screen or
 * calls selectServer, which stores the choice, updates GeoService and Vpner, and finishes the
 * activity.
 */
package app.vip.select

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.mediation.RewardedAdManager
import app.ad.core.AdPositionManager
import app.App
import http.Callback
import store.PrefsHelper
import ui.BaseFragment
import app.ui.ids.AppConfig
import app.ui.ids.ViewIds
import app.banner.ServerListAdapter
import app.net.tls.StatusCode
import app.net.tls.VipListFetcher
import com.aldevel.cleaner.supervpn.R
import com.aldevel.cleaner.supervpn.bean.VpnServers
import com.aldevel.cleaner.supervpn.ui.vip.BuyVipActivity
import com.renlato.vpn.Constants
import com.renlato.vpn.model.ServerVO
import com.renlato.vpn.refactor.Vpner
import com.renlato.vpn.service.GeoService
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * VIP server selection fragment
 *
 * Displays VPN servers with random delay values between the configured min and max speed
 */
class ServerSelectFragment : BaseFragment() {

    private var logTag = "aaa"
    private var serverAdapter: ServerListAdapter? = null
    private var serverList: MutableList<VpnServers.ResultBean> = ArrayList()
    private var selectServerFlag = false
    /**
     * Bounds of the random delay range; initViews may replace them from AppConfig, and other
     * classes can only read them.
     */
    var maxSpeed = 100
        private set
    var minSpeed = 50
        private set

    /**
     * A Handler built with no Looper uses the looper of the thread that constructs the fragment,
     * so handleMessage runs there, not on the fetch callback's thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only arg1 2, which fetchServers sets, is handled; any other message is ignored.
            if (msg.arg1 == 2) {
                serverList.clear()
                // Read again on every fetch because selectServer may have set it since the last
                // one.
                selectServerFlag = PrefsHelper.getInstance().getBooleanFromFile("vpn", "selectServer", false)
                val vpnServers = msg.obj as VpnServers
                val resultVpnBean = vpnServers.result
                resultVpnBean?.forEach {
                    // Inclusive range, so with the defaults 50..100 a server might get "73";
                    // selectServer later parses this string back into a ping.
                    it.delay = (minSpeed..maxSpeed).random().toString()
                }
                // A null result adds nothing, so the adapter empties and neither default branch
                // below stores anything.
                serverList.addAll(resultVpnBean ?: emptyList())

                // Once the user has picked a server in selectServer, the stored choice is kept.
                // Otherwise it follows Constants.checkServerId when non-zero, or else the first
                // server in the list, if there is one.
                if (!selectServerFlag) {
                    if (Constants.checkServerId != 0) {
                        // The loop has no break, so if several servers share the id, the last
                        // match's values are the ones stored; with no match nothing is written.
                        for (bean in serverList) {
                            if (bean.b01 == Constants.checkServerId) {
                                PrefsHelper.getInstance().putIntToFile("vpn", "checkId", bean.b01)
                                PrefsHelper.getInstance().putStringToFile("vpn", "checkCountryCode", bean.countryCode)
                                PrefsHelper.getInstance().putStringToFile("vpn", "vpnUrl", bean.b04)
                            }
                        }
                    } else if (serverList.isNotEmpty()) {
                        val bean = serverList[0]
                        PrefsHelper.getInstance().putIntToFile("vpn", "checkId", bean.b01)
                        PrefsHelper.getInstance().putStringToFile("vpn", "checkCountryCode", bean.countryCode)
                        PrefsHelper.getInstance().putStringToFile("vpn", "vpnUrl", bean.b04)
                    }
                }

                serverAdapter?.setServers(serverList)
                serverAdapter?.notifyDataSetChanged()
                hideLoading()

                // Starts the code 7 refresh chain; each finished fetch posts one more, so a code 3
                // refetch adds a chain beside any already running.
                Handler().postDelayed({ EventBus.getDefault().post(StatusCode(7, "")) }, 2000)
                Log.e(logTag, "handleMessage: " + serverList.size)
            }
        }
    }

    private fun fetchServers() {
        showLoading()
        VipListFetcher().fetchVipList(object : Callback<String> {
            override fun onResult(result: String?) {
                // A null or empty body becomes an empty VpnServers instead of failing in Gson; its
                // null result is then absorbed by the ?. in handleMessage.
                val vipList: VpnServers = if (!TextUtils.isEmpty(result)) {
                    Gson().fromJson(result, VpnServers::class.java)
                } else {
                    VpnServers()
                }

                // The callback does no UI work itself; list and adapter changes happen only in
                // handleMessage.
                val msg = Message()
                msg.arg1 = 2
                msg.obj = vipList
                handler.sendMessage(msg)
            }
        })
    }

    private fun loadAd() {
        // Picks one ad position from the position list; the rewarded ad loads only while the
        // fragment is attached to an activity.
        val positions = AdPositionManager.INSTANCE.getPositions208()
        val selectAd = AdPositionManager.INSTANCE.selectAd(positions)
        Log.e("aaa", "onCreate:   " + selectAd?.pos_id)
        activity?.let {
            RewardedAdManager.INSTANCE.loadRewardedAd(it, selectAd?.pos_id)
        }
    }

    /**
     * i is the clicked adapter position and indexes serverList directly, so it must be within the
     * list's size.
     */
    fun selectServer(i: Int) {
        val bean = serverList[i]
        val serverId = bean.b01

        PrefsHelper.getInstance().putIntToFile("vpn", "checkId", serverId)
        PrefsHelper.getInstance().putStringToFile("vpn", "checkCountryCode", bean.countryCode)
        PrefsHelper.getInstance().putStringToFile("vpn", "vpnUrl", bean.b04)
        // Setting this flag makes later fetches skip the default selection in handleMessage and
        // keep this choice.
        PrefsHelper.getInstance().putBooleanToFile("vpn", "selectServer", true)
        Log.e("aaa", "onClick: " + bean.serverName)

        val geoService = GeoService.getInstance(context)
        val currentId = geoService.getCurrentGeo().id
        // "--" maps to ping 0; otherwise the delay string is parsed, e.g. "73" gives 73.
        val ping = if ("--" == bean.delay) 0 else Integer.parseInt(bean.delay!!)
        geoService.setCurrentGeo(
            ServerVO(
                serverId, bean.b04, bean.region,
                bean.ipAddr,
                ping,
                true
            ).apply { vpnUrl = bean.ipAddr }
        )
        Vpner.Companion().setId(App.getInstance(), bean.b01)

        // Clears isSelect on every other row so only rows with this id show as selected.
        for (server in serverList) {
            server.isSelect = server.b01 == serverId
        }
        serverAdapter?.notifyDataSetChanged()

        PrefsHelper.getInstance().putBooleanToFile("vpn", "server", true)
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vip, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, code 7 events no longer reach onMessageEvent, which ends the refresh loop
        // even if one delayed post is still pending.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusCode?) {
        // Code 3 fetches again; code 7 re-rolls every delay, redraws, and schedules the next code
        // 7 in 2000 ms; other codes do nothing.
        when (event!!.code) {
            3 -> fetchServers()
            7 -> {
                serverList.forEach {
                    it.delay = (minSpeed..maxSpeed).random().toString()
                }
                serverAdapter?.notifyDataSetChanged()
                Handler().postDelayed({ EventBus.getDefault().post(StatusCode(7, "")) }, 2000)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The adapter wraps the same serverList instance that handleMessage clears and refills.
        serverAdapter = ServerListAdapter(serverList, context)
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = serverAdapter
        serverAdapter!!.setOnItemClickListener(object : ServerListAdapter.OnItemClickListener {
            override fun onItemClick(i: Int, view: View) {
                // A stored purchasesSize of 0, which is also the value when nothing is stored,
                // sends the user to BuyVipActivity instead of selecting.
                val purchasesSize = PrefsHelper.getInstance().getIntFromFile("vpn", "purchasesSize", 0)
                if (purchasesSize == 0) {
                    startActivity(Intent(activity, BuyVipActivity::class.java))
                } else {
                    selectServer(i)
                }
            }
        })
    }

    override fun initViews() {
        // This registration pairs with the unregister in onDestroy, which is what stops the code 7
        // refresh loop.
        EventBus.getDefault().register(this)
        val config = AppConfig.config
        if (config != null) {
            // Each bound is replaced only when its string is non-empty, e.g. vip_max_speed "200"
            // with vip_min_speed empty gives the range 50..200.
            if (!TextUtils.isEmpty(config.vip_max_speed)) {
                maxSpeed = Integer.parseInt(AppConfig.config.vip_max_speed)
            }
            if (!TextUtils.isEmpty(config.vip_min_speed)) {
                minSpeed = Integer.parseInt(AppConfig.config.vip_min_speed)
            }
        }
        loadAd()
    }

    override fun loadData() {
        // Starts the first fetch; later fetches come only from code 3 events.
        fetchServers()
    }
}
