/*
 * Checks that SettingService answers at once from the JSON cached under the "configure"
 * preference, then replaces it with the backend's settings and stores the new JSON back under the
 * same key.
 */
package com.renlato.vpn.service;

import android.app.Application;

import com.renlato.vpn.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingServiceTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Job 18: the cached settings first, then the backend's, which are stored. */
    @Test
    public void cachedThenNetworkSettingsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // The cached JSON gives only a privacy URL and a timer interval of 5; the delay interval
        // is expected to default to 0.
        ShareUtils.setStringValue(app, "configure", "{\"b04\":\"cached-privacy\",\"b13\":5}");
        SettingService.INSTANCE = null;
        SettingService settings = SettingService.getInstance(app);
        assertEquals("cached-privacy", settings.getPrivacyUrl());
        assertEquals(5, settings.getAdIntervalForTimer());
        assertEquals(0, settings.getAdIntervalForDelay());
        assertTrue(settings.isTimerAdEnabled());

        // The privacy URL losing its "cached" prefix shows that the network settings have replaced
        // the cached ones.
        assertTrue(Host.waitFor(() -> !settings.getPrivacyUrl().startsWith("cached"), 10000));
        assertEquals("https://api.vpnservice.example/privacy.html", settings.getPrivacyUrl());
        assertEquals("https://api.vpnservice.example/terms.html", settings.getTermsUrl());
        assertEquals("I am using this VPN app, give it a try.", settings.getShareTextEn());
        assertEquals(600, settings.getAdIntervalForTimer());
        assertTrue(settings.isTimerAdEnabled());
        assertTrue(settings.isSplashAdEnabled());
        assertEquals(1, settings.getAdTypeForConnecting());
        // The fetched settings also fill a separate preference, here 300 under dis_interval.
        assertEquals(300, ShareUtils.getLongValue(app, "dis_interval", 0));
        assertTrue(ShareUtils.getStringValue(app, "configure", "").contains("/terms.html"));
    }
}
