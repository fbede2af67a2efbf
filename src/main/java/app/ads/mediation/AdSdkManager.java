/*
 * Starts the ad SDKs once and keeps process-wide ad flags in static fields. init starts MobileAds,
 * AudienceNetworkAds and TTAdSdk in that order, then prepares PrefsHelper and loads
 * AdPositionManager statistics, then sets the AdStatistics app id, channel and key. The instance
 * getters and setters only read and write the static fields, so every caller sees the same values.
 */
package app.ads.mediation;

import android.content.Context;

import app.ad.core.AdPositionManager;
import app.stats.AdStatistics;
import store.PrefsHelper;
import com.renlato.vpn.utils.UUIDManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.ads.AudienceNetworkAds;

import com.google.android.gms.ads.MobileAds;

public final class AdSdkManager {

    /**
     * Starts as true and stays true until SdkInitListener reports the TTAdSdk result, so reads
     * made before that callback return true.
     */
    public static boolean sdkInitialized = true;
    public static boolean interstitialEnabled = true;
    public static boolean bannerEnabled = true;

    public static final AdSdkManager INSTANCE = new AdSdkManager();

    public final boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public final boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public final boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public final void setSdkInitialized(boolean value) {
        sdkInitialized = value;
    }

    public final void setInterstitialEnabled(boolean value) {
        interstitialEnabled = value;
    }

    public final void setBannerEnabled(boolean value) {
        bannerEnabled = value;
    }

    // 初始化方法，参数为 Application
    public final void init(Context application) {
        // 初始化移动广告 SDK
        MobileAds.initialize(application, NoOpInitListener.INSTANCE);

        // 初始化 Facebook Audience Network SDK
        AudienceNetworkAds.initialize(application);

        // 初始化 Pangle SDK
        TTAdConfig config = buildConfig();
        // The callback only updates sdkInitialized, and nothing later in init reads that flag.
        TTAdSdk.init(application, config, new SdkInitListener());
        PrefsHelper.getInstance().init(application);
        AdPositionManager.INSTANCE.loadStatistics();

        // 初始化广告统计，设置appId/appKey及渠道
        String channel = UUIDManager.getUUID(application);
        AdStatistics.Companion.setAppId("YOUR_STATS_APP_ID");
        // The statistics channel is the identifier returned by UUIDManager.getUUID for this
        // application.
        AdStatistics.Companion.setChannel(channel);
        AdStatistics.Companion.setAppKey("google");
    }

    // 构建 TTAdConfig
    public final TTAdConfig buildConfig() {
        // Builds a fresh config on each call, with multi-process support off and coppa set to 0,
        // and init passes it straight to TTAdSdk.init.
        return new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID") // 设置您的应用 ID
                .supportMultiProcess(false)
                .coppa(0)
                .build();
    }
}
