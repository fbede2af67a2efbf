/*
 * Holds remote app settings. The constructor first parses the JSON cached under "configure", then
 * requests fresh settings. A successful reply that parses replaces them, saves dis_interval
 * separately, refreshes the cache and starts PopService. While settings is null the getters return
 * 0 or an empty string, and each ad counts as enabled only when its interval is above zero.
 */
package com.renlato.vpn.service;

import android.content.Context;

import com.renlato.vpn.http.HttpHelper;
import com.renlato.vpn.model.RespondsResult;
import com.renlato.vpn.model.SettingVO;
import com.renlato.vpn.ui.pop.PopService;
import com.renlato.vpn.utils.Log;
import com.renlato.vpn.utils.ShareUtils;

import org.json.JSONObject;

public class SettingService {

    public static final String TAG = "SettingService";

    public static final Object mLock = new Object();
    public static SettingService INSTANCE;

    public SettingVO settings;
    public Context mContext;

    public SettingService(Context context) {
        mContext = context;
        load();
    }

    public static SettingService getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (mLock) {
                if (INSTANCE == null)
                    INSTANCE = new SettingService(context);
            }
        }

        //因为没有根据不同的上下文创建单例，所以要自己更新context也就这里用了。
        SettingService app = INSTANCE;
        app.mContext = context;
        return app;
    }

    private void load() {
        loadFromLocal();
        loadFromNetwork();
    }

    private void loadFromLocal() {
        // Leaves settings null when the cache is empty or fails to parse, which is why every
        // getter checks for null.
        settings = SettingVO.parse(ShareUtils.getStringValue(mContext, "configure", ""));
    }

    private void loadFromNetwork() {
        // The reply arrives later through this callback, so until then the getters serve the
        // cached values; a missing, failed or empty reply leaves them unchanged.
        HttpHelper.getConfigure(mContext, result -> {
            RespondsResult<JSONObject> resultJson = RespondsResult.parseJSONObject(result);
            if (resultJson == null || !resultJson.isSuccess() || resultJson.getResult() == null)
                return;
            Log.d(TAG, "Setting Response:" + resultJson.getResult());
            // The assignment comes before the null check, so a reply that SettingVO cannot parse
            // leaves settings null and the getters return their defaults.
            settings = SettingVO.parse(resultJson.getResult());
            if (settings == null)
                return;

            ShareUtils.setLongValue(mContext, "dis_interval", settings.getDisInterval());
            // The raw result JSON is cached rather than a re-serialised SettingVO, so the next
            // loadFromLocal parses the same shape the server sent.
            store(resultJson.getResult().toString());
            // PopService is started only after a reply has parsed and been stored.
            PopService.startService(mContext);
        });
    }

    private void store(String settingJson) {
        ShareUtils.setStringValue(mContext, "configure", settingJson);
    }

    public long getAdIntervalForConnecting() {
        return settings == null ? 0 : settings.getAdIntervalForConnecting();
    }

    public long getAdIntervalForDelay() {
        return settings == null ? 0 : settings.getAdIntervalForDelay();
    }

    public long getAdIntervalForHome() {
        return settings == null ? 0 : settings.getAdIntervalForHome();
    }

    public long getAdIntervalForSplash() {
        return settings == null ? 0 : settings.getAdIntervalForSplash();

    }

    public long getAdIntervalForTimer() {
        return settings == null ? 0 : settings.getAdIntervalForTimer();
    }

    public int getAdTypeForConnecting() {
        return settings == null ? 0 : settings.getAdTypeForConnecting();
    }

    public String getFacebookClickUrl() {
        return settings == null ? "" : settings.getFacebookUrl();

    }

    public String getInsClickUrl() {
        return settings == null ? "" : settings.getInsUrl();
    }

    public String getPrivacyUrl() {
        return settings == null ? "" : settings.getPrivacyUrl();
    }

    public String getShareText() {
        return settings == null ? "" : settings.getShareText();
    }

    public String getShareTextEn() {
        return settings == null ? "" : settings.getShareTextEn();
    }

    public String getTermsUrl() {
        return settings == null ? "" : settings.getTermsUrl();
    }

    public String getTwitterClickUrl() {
        return settings == null ? "" : settings.getTwitterUrl();
    }

    /**
     * For example, an interval of 0, or settings still null, gives false and any positive interval
     * gives true; the home, splash and timer checks follow the same rule.
     */
    public boolean isConnectingAdEnabled() {
        return getAdIntervalForConnecting() > 0;
    }

    public boolean isHomeNativeAdEnabled() {
        return getAdIntervalForHome() > 0;
    }

    public boolean isSplashAdEnabled() {
        return getAdIntervalForSplash() > 0;
    }

    public boolean isTimerAdEnabled() {
        return getAdIntervalForTimer() > 0;
    }
}
