package com.aldevel.cleaner.supervpn;

import app.App;
import app.ads.mediation.AdSdkManager;
import app.ui.ids.ActivityTracker;

import com.aldevel.cleaner.supervpn.sub.BillingClientLifecycle;
import com.renlato.vpn.service.SettingService;

/**
 * The manifest's application. App's onCreate readies the prefs first; AdSdkManager.init also
 * loads the ad statistics.
 */
public class MyApplication extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdkManager.INSTANCE.init(this);
        registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        SettingService.getInstance(this);
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        return BillingClientLifecycle.getInstance(this);
    }
}
