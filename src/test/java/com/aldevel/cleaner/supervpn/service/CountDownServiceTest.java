/*
 * Connects the VPN from MainActivity with a config whose VIP max time is "1". It then runs the
 * CountDownService that MainActivity asked Android to start and advances the main looper's clock.
 * At 59 s the tunnel must still be connected; two seconds later it must be disabled. Server id 3,
 * an empty ad placement map and a cleared cached interstitial set the connect flow up the same way
 * as in the connect tests.
 */
package com.aldevel.cleaner.supervpn.service;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aldevel.cleaner.supervpn.R;
import com.aldevel.cleaner.supervpn.bean.config.ConfigBean;
import com.aldevel.cleaner.supervpn.ui.MainActivity;
import com.renlato.vpn.logic.VpnStateService;
import com.renlato.vpn.logic.VpnStateService.State;
import com.renlato.vpn.refactor.Vpner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.HashMap;

import app.ad.core.AdPositionManager;
import app.ads.mediation.InterstitialAdController;
import app.ui.ids.AppConfig;
import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the session countdown of a connected VPN. */
@RunWith(RobolectricTestRunner.class)
public class CountDownServiceTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void disconnectsAfterTheConfiguredMinutes() {
        ConfigBean before = AppConfig.config;
        ConfigBean config = new ConfigBean();
        // The value "1" is a count of minutes: the session must outlast 59 s and end by 61 s.
        config.setVip_max_time("1");
        AppConfig.config = config;
        Vpner.Companion.setId(RuntimeEnvironment.getApplication(), 3);
        // With an empty placement map, no ad placement is configured for this connect.
        AdPositionManager.INSTANCE.loadPositions(new HashMap<>());
        InterstitialAdController.currentAd = null; // no placement-202 ad left over from an earlier test
        VpnStateService vpn = Host.vpnService();
        // With a null prepare result, the connect needs no consent activity and goes straight on,
        // without a result round trip.
        ShadowVpnService.setPrepareResult(null); // the user gave VPN consent before
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bt1).performClick();
        // Waits until both the service state and the button label report the connection, for up to
        // 10 s.
        assertTrue(Host.waitFor(() -> vpn.getState() == State.CONNECTED && main.get().getString(R.string.connected)
                .equals(((TextView) main.get().findViewById(R.id.connected)).getText().toString()), 10000));
        // Android creates the service MainActivity started
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> CountDownService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        // Robolectric only records startService calls, so the service is built from the recorded
        // intent. startCommand passes flags 0 and startId 1.
        Robolectric.buildService(CountDownService.class, started).create().startCommand(0, 1);
        // idleFor moves the main looper's clock forward and runs the tasks that fall due. 59 s is
        // still under one minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(State.CONNECTED, vpn.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The disconnect goes on after the timer fires, so the test polls for DISABLED instead of
        // asserting at once.
        assertTrue(Host.waitFor(() -> vpn.getState() == State.DISABLED, 5000));
        AppConfig.config = before;
        main.pause().stop().destroy();
    }
}
