/*
 * Shows a list of VPN servers and lets the user pick one. fetchServers gets a JSON string from
 * VipListFetcher, parses it with Gson and posts it as a Message to the fragment's Handler. The
 * Handler refills the shared servers list, starts background pings and, when no server was chosen
 * yet, writes a default choice to the "vpn" prefs file. A tap stores the chosen server in prefs,
 * GeoService and Vpner, then closes the host activity. A StatusCode event with code 2 starts the
 * same fetch again.
 */
package app.vpn.serverlist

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
import app.App
import app.banner.ServerListAdapter
import app.net.tls.StatusCode
import app.net.tls.VipListFetcher
import com.aldevel.cleaner.supervpn.R
import com.aldevel.cleaner.supervpn.bean.VpnServers
import com.renlato.vpn.Constants
import com.renlato.vpn.model.ServerVO
import com.renlato.vpn.refactor.Util
import com.renlato.vpn.refactor.Vpner
import com.renlato.vpn.service.GeoService
import com.google.gson.Gson
import http.Callback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import store.PrefsHelper
import ui.BaseFragment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class ServerListFragment : BaseFragment() {
    /**
     * Read again from the "selectServer" pref each time a result arrives; while it is false, the
     * Handler writes a default server choice.
     */
    private var serverSelected = false
    private val tag = javaClass.simpleName
    private var adapter: ServerListAdapter? = null
    /**
     * The same list instance is given to the adapter. The Handler clears and refills it in place,
     * and ping threads write into its elements' delay fields.
     */
    private var servers= mutableListOf<VpnServers.ResultBean>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_free_server, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusCode?) {
        // Only code 2 triggers a refetch; any other code is ignored.
        if (event!!.code == 2){
            fetchServers()
        }
    }
    override fun initViews() {
        adapter = ServerListAdapter(servers, context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.setOnItemClickListener(object : ServerListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // Skips clicks whose position is past the end of the list, which can happen after
                // a refresh shrinks it.
                if(servers.size<=position){
                    return
                }
                val bean=servers[position]
                val serverId=bean.b01
                PrefsHelper.getInstance().putIntToFile("vpn", "checkId",serverId)
                PrefsHelper.getInstance().putStringToFile("vpn", "checkCountryCode",bean.getCountryCode())
                PrefsHelper.getInstance().putStringToFile("vpn", "vpnUrl", bean.b04)
                // Setting "selectServer" to true stops later fetches from overwriting this choice
                // with a default.
                PrefsHelper.getInstance().putBooleanToFile("vpn", "selectServer", true)
                Log.e("aaa", "onClick: " + bean.getServerName())
                val geoSrv = GeoService.getInstance(context)
                val currentGeo = geoSrv!!.currentGeo
                currentGeo.id
                // "--" is the placeholder for a node that has not been pinged yet, so it maps to
                // 0. Any other value is the ping result text, e.g. "45" gives 45.
                val delay = if ("--" == bean.getDelay()) 0 else bean.getDelay().toInt()
                // The constructor gets b04 as the URL, but apply then sets vpnUrl to ipAddr.
                geoSrv.currentGeo = ServerVO(serverId, bean.b04, bean.region, bean.ipAddr, delay, true).apply { vpnUrl = bean.ipAddr }
                Vpner.Companion().setId(App.instance, serverId)
                //更改为已经选择后的状态
                for (vpnBean in servers) {
                    // Only servers whose b01 equals the tapped id are marked selected; all others
                    // are cleared.
                    vpnBean.setSelect(serverId == vpnBean.b01)
                }
                adapter?.notifyDataSetChanged()
                PrefsHelper.getInstance().putBooleanToFile("vpn", "server", true)
                // The host activity is closed right after the choice is saved.
                activity?.finish()

            }
        })
    }


    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun loadData() {
        fetchServers()
    }
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only arg1 == 1, as sent by fetchServers, is handled.
            when (msg.arg1) {
                1 -> {
                    servers.clear()
                    serverSelected =
                        PrefsHelper.getInstance()
                            .getBooleanFromFile("vpn", "selectServer", false)
                    val list = msg.obj as VpnServers
                    // A null result counts as an empty list, so the loading dialog still hides.
                    val results = list?.result ?: emptyList()
                    for(result in results){
                        // Every delay is reset to "--" so the list shows the placeholder until its
                        // ping finishes.
                        result.delay="--"
                    }
                    servers.addAll(results)
                    // Pings run in the background, so the code below and the first list refresh do
                    // not wait for them.
                    pingAllNodes(servers)
                    if (!serverSelected) {
                        // With a preset id, the prefs get the server whose b01 matches it, and
                        // nothing is written if none match. For example, id 7 with b01 values [3,
                        // 7] saves server 7. Without a preset id, the first server is used.
                        if (Constants.checkServerId != 0) {
                            for (bean in servers) {
                                if (bean.b01 == Constants.checkServerId) {
                                    PrefsHelper.getInstance()
                                        .putIntToFile("vpn", "checkId", bean.b01)
                                    PrefsHelper.getInstance().putStringToFile(
                                        "vpn",
                                        "checkCountryCode",
                                        bean.countryCode
                                    )
                                    PrefsHelper.getInstance()
                                        .putStringToFile("vpn", "vpnUrl", bean.b04)
                                }
                            }
                        } else if (servers.isNotEmpty()) {
                            val bean = servers[0]
                            PrefsHelper.getInstance()
                                .putIntToFile("vpn", "checkId", bean.b01)
                            PrefsHelper.getInstance()
                                .putStringToFile(
                                    "vpn",
                                    "checkCountryCode",
                                    bean.countryCode
                                )
                            PrefsHelper.getInstance().putStringToFile("vpn", "vpnUrl", bean.b04)
                        }
                    }
                    adapter?.setServers(servers)
                    adapter?.notifyDataSetChanged()
                    // Matches the showLoading call in fetchServers.
                    hideLoading()
                    Log.e(tag, "handleMessage: "+servers.size )
                }
            }
        }
    }
    fun pingAllNodes(nodes: List<VpnServers.ResultBean>) {
         // The outer thread keeps awaitTermination off the main thread.
         thread {
            val threadPool = Executors.newCachedThreadPool()
            for (node in nodes) {
                // Each node gets its own task in a cached pool, so all nodes are pinged at the
                // same time.
                threadPool.submit(Runnable {
                    val ipAddr = node.ipAddr
                    node.delay = Util.ping(ipAddr).toString()//可以获取延迟

                })
            }
            threadPool.shutdown()
            // Waits at most 30 seconds. Pings that finish later still set delay, but they cause no
            // further refresh.
            threadPool.awaitTermination(30, TimeUnit.SECONDS)
            // activity is null once the fragment is detached, and then the refresh is skipped.
            activity?.runOnUiThread{ adapter?.notifyDataSetChanged() }
        }

    }

    fun fetchServers() {
        showLoading()
        VipListFetcher()
            .fetch(object : Callback<String?> {
                override fun onResult(result: String?) {
                    // A null or empty response becomes an empty VpnServers instead of being passed
                    // to Gson.
                    val info: VpnServers = if (!TextUtils.isEmpty(result)) {
                        Gson().fromJson(result, VpnServers::class.java)
                    } else {
                        VpnServers()
                    }
                    val message = Message()
                    // arg1 = 1 selects the result branch in the Handler, which applies the list on
                    // the Handler's looper thread.
                    message.arg1 = 1
                    message.obj = info
                    handler.sendMessage(message)
                }
            })
    }
}
