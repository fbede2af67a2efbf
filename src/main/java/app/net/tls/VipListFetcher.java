package app.net.tls;

import android.content.Context;

import app.App;

import com.aldevel.cleaner.supervpn.bean.VpnServers;
import com.google.gson.Gson;
import com.renlato.vpn.utils.DeviceUtils;
import com.renlato.vpn.utils.LocaleUtils;
import com.renlato.vpn.utils.UUIDManager;

import http.Callback;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the server list from the app's API (the request Net.getInfoListResponse makes) and hands
 * back its JSON (VpnServers) with only the free (type 0) or only the VIP (type 1) entries.
 */
public class VipListFetcher {

    public static final String URL = "https://vlist.example/app/api/v1/c03/c0001";

    public void fetch(Callback<String> callback) {
        fetch(0, callback);
    }

    public void fetchVipList(Callback<String> callback) {
        fetch(1, callback);
    }

    /**
     * Runs on a background thread and calls back on it, with null on any failure.
     */
    private void fetch(int type, Callback<String> callback) {
        new Thread(() -> {
            String json = null;
            try {
                Context context = App.getInstance();
                Request request = new Request.Builder()
                        .url(URL)
                        .header("H001", "com.example.vpn")
                        .header("H002", "")
                        .header("H003", UUIDManager.getUUID(context))
                        .header("H004", DeviceUtils.getImei(context))
                        .header("H005", LocaleUtils.getCurrentLocale(context).toLanguageTag())
                        .header("H006", "com.example.cleaner.vpn")
                        .post(new FormBody.Builder().build())
                        .build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    VpnServers servers = new Gson().fromJson(response.body().string(), VpnServers.class);
                    servers.result.removeIf(server -> server.type != type);
                    json = new Gson().toJson(servers);
                }
            } catch (Exception e) {
            }
            callback.onResult(json);
        }).start();
    }
}
