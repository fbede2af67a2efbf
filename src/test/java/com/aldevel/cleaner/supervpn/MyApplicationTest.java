package com.aldevel.cleaner.supervpn;

import android.app.Activity;

import com.renlato.vpn.service.SettingService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.ad.core.AdPositionManager;
import app.ads.mediation.AdSdkManager;
import app.net.tls.DateFormatUtils;
import app.stats.AdStatistics;
import app.ui.ids.ActivityTracker;
import store.PrefsHelper;
import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** A process start with ad counts stored today; what an earlier start in this JVM left in statics is cleared first. */
    @Test
    public void start() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("statisticalData", "{\"200204\":{\"googleShow\":3}}")
                .putString("lastTime", DateFormatUtils.formatTimestamp("" + System.currentTimeMillis())).commit();
        AdPositionManager.statistics = new HashMap<>();
        AdSdkManager.sdkInitialized = false;
        AdStatistics.channel = null;
        SettingService.INSTANCE = null;
        app.onCreate();

        assertSame(app, PrefsHelper.getInstance().context);
        assertEquals(3, AdPositionManager.statistics.get("200204").googleShow);
        assertTrue(Host.waitFor(() -> AdSdkManager.INSTANCE.isSdkInitialized(), 2000));
        assertTrue(AdStatistics.channel.matches("[a-zA-Z0-9]{32}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityTracker.currentActivity);
        assertTrue(Host.waitFor(() -> SettingService.INSTANCE.getPrivacyUrl().endsWith("/privacy.html"), 5000));
    }
}
