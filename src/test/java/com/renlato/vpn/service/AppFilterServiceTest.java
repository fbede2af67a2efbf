/*
 * Checks that app choices stored by AppFilterService outlive the singleton and reach the profile
 * VpnStateService holds after the main screen's connect button is pressed. The test clears
 * AppFilterService.INSTANCE before and after, so getInstance builds a new service that must read
 * the stored choices. It declares VPN consent already given and waits with Host.waitFor, because
 * the connect finishes asynchronously.
 */
package com.renlato.vpn.service;

import android.content.Context;

import com.aldevel.cleaner.supervpn.R;
import com.aldevel.cleaner.supervpn.ui.MainActivity;
import com.renlato.vpn.data.VpnProfile;
import com.renlato.vpn.logic.VpnStateService;
import com.renlato.vpn.refactor.Vpner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 21: the per-app filter, stored and applied to the profile on connect. */
@RunWith(RobolectricTestRunner.class)
public class AppFilterServiceTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void storedSelectionLimitsTheConnectedProfile() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing INSTANCE makes getInstance build a new service, so no instance kept from an
        // earlier test in this JVM is reused.
        AppFilterService.INSTANCE = null;
        AppFilterService filter = AppFilterService.getInstance(app);
        filter.addSelection("org.example.mail");
        filter.addSelection("org.example.browser");
        filter.addSelection("org.example.game");
        // Removing the third package checks that a removed choice is not stored: only mail and
        // browser may reach the profile.
        filter.removeSelection("org.example.game");
        filter.setFilterEnabled(true);
        filter.store();
        AppFilterService.INSTANCE = null; // the app process restarts

        Vpner.Companion.setId(app, 3);
        VpnStateService vpn = Host.vpnService();
        ShadowVpnService.setPrepareResult(null); // the user gave VPN consent before
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bt1).performClick();
        assertTrue(Host.waitFor(() -> vpn.getProfile() != null, 10000));
        // The two packages are expected space-separated and sorted by name, browser before mail,
        // not in the order they were added.
        assertEquals("org.example.browser org.example.mail", vpn.getProfile().selectedApps);
        assertEquals(VpnProfile.SelectedAppsHandling.SELECTED_APPS_ONLY, vpn.getProfile().selectedAppsHandling);
        main.pause().stop().destroy();
        AppFilterService.INSTANCE = null;
    }
}
