/*
 * Drives MainActivity's connect button against the local backend and Robolectric's VPN shadows.
 * tap stores a server id, loads a single Google ad position for one placement, clears the cached
 * interstitial, sets up the VPN state service and clicks bt1; close tears the activity down and
 * empties the positions after each test. The tests cover the consent round trip to CONNECTED and
 * the success screen, a declined consent, and a disconnect confirmed through an ad dialog. A last
 * test covers a server that times out after at least 10 s, whose pop opens ChangeActivity.
 */
package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.aldevel.cleaner.supervpn.R;
import com.aldevel.cleaner.supervpn.ui.change.ChangeActivity;
import com.common.ads.bean.Positions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlato.vpn.logic.VpnStateService;
import com.renlato.vpn.logic.VpnStateService.State;
import com.renlato.vpn.refactor.Vpner;
import com.renlato.vpn.ui.activity.ConnectSuccessActivity;
import com.renlato.vpn.ui.activity.DisVpnServerActivity;
import com.renlato.vpn.ui.base.VpnActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.core.AdPositionManager;
import app.ads.mediation.InterstitialAdController;
import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6 and 7: the connect button of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityConnectTest {
    /**
     * Set by tap. Every test calls tap first, and close relies on main having been set there.
     */
    private VpnStateService service;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
        // AdPositionManager is a shared singleton, so the placement loaded for one test is emptied
        // before the next one.
        AdPositionManager.INSTANCE.loadPositions(new HashMap<>());
    }

    /** MainActivity with the given server stored and ad placement (adv google) configured; taps Connect. */
    private MainActivity tap(int serverId, String placement) {
        Vpner.Companion.setId(RuntimeEnvironment.getApplication(), serverId);
        // For placement "200204" this gives one Google position with pos_id "gg", ad_type 3, and
        // ratio and type_ratio both 1.
        String json = "{\"" + placement + "\":{\"position\":[{\"adv\":\"google\",\"ad_type\":3,\"pos_id\":\"gg\",\"ratio\":1,\"type_ratio\":1}]}}";
        // The anonymous TypeToken keeps the generic Map<String, Positions> type that Gson needs at
        // runtime.
        AdPositionManager.INSTANCE.loadPositions(new Gson().fromJson(json, new TypeToken<Map<String, Positions>>() { }.getType()));
        InterstitialAdController.currentAd = null; // no placement-202 ad left over from an earlier test
        service = Host.vpnService();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bt1).performClick();
        return main.get();
    }

    private String button() {
        return ((TextView) main.get().findViewById(R.id.connected)).getText().toString();
    }

    /**
     * Consumes the next recorded start and returns its class name, or null when nothing was
     * started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void connect() {
        List<State> states = new ArrayList<>();
        MainActivity activity = tap(3, "200204");
        // Registered after the tap, so only the state changes that follow are recorded.
        service.registerListener(() -> states.add(service.getState()));
        assertEquals("Connecting…", button());
        // bt1 carries an animation while connecting; the animation is gone once connected.
        assertNotNull(activity.findViewById(R.id.bt1).getAnimation());
        // Android asks for the user's VPN consent; the user grants it
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VpnActivity.RC_VPN_PREPARE, consent.requestCode);
        // Clears the queued starts so that the next started activity peeked below comes from after
        // consent.
        shadowOf(activity).clearNextStartedActivities();
        // RESULT_OK for the prepare request stands for the user granting consent.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);

        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        // Exactly two changes are expected: CONNECTING, then CONNECTED.
        assertEquals(List.of(State.CONNECTING, State.CONNECTED), states);
        // The gateway belongs to server 3 as the backend serves it.
        assertEquals("127.0.0.4", service.getProfile().getGateway());
        assertEquals(ConnectSuccessActivity.class.getName(), started(activity));
        assertEquals("Connected", button());
        assertNull(activity.findViewById(R.id.bt1).getAnimation());
        // No alert dialog may appear until the user comes back from the success screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // back from the success screen: the placement-204 interstitial
        main.pause().resume();
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void consentDeclined() {
        List<State> states = new ArrayList<>();
        MainActivity activity = tap(3, "200204");
        service.registerListener(() -> states.add(service.getState()));
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 10000));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // assertFalse on the wait means no state change happened within 2 s of the cancel.
        assertFalse(Host.waitFor(() -> !states.isEmpty(), 2000));
        assertEquals(State.DISABLED, service.getState());
    }

    @Test
    public void disconnect() {
        ShadowVpnService.setPrepareResult(null); // the user gave VPN consent before
        // Server 1, with the ad configured for placement 200209 that the disconnect tap shows.
        MainActivity activity = tap(1, "200209");
        assertTrue(Host.waitFor(() -> "Connected".equals(button()), 10000));
        activity.findViewById(R.id.bt1).performClick();
        // Idling runs the posted work, so the ad dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ad", shadowOf(ad).getMessage());
        // The tunnel stays up while the ad dialog is open. The disconnect goes ahead only after
        // its positive button.
        assertEquals(State.CONNECTED, service.getState());
        // Clears the queued starts so the next start can only come from the button.
        shadowOf(activity).clearNextStartedActivities();
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the tunnel is still up right after the call: the disconnect report opens (job 12)
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        assertEquals(DisVpnServerActivity.class.getName(), started(activity));
        assertTrue(Host.waitFor(() -> service.getState() == State.DISABLED && "Connect".equals(button()), 5000));
    }

    @Test
    public void connectTimeout() {
        ShadowVpnService.setPrepareResult(null);
        MainActivity activity = tap(6, "none");
        long tapped = SystemClock.uptimeMillis();
        assertTrue(Host.waitFor(() -> service.getErrorState() == VpnStateService.ErrorState.TIME_OUT, 12000));
        // The time from the tap to TIME_OUT must be at least 10 000 ms of uptime.
        assertTrue(SystemClock.uptimeMillis() - tapped >= 10000);
        Dialog pop = ShadowDialog.getLatestDialog();
        // The latest dialog must be the timeout pop, and it must be showing.
        assertTrue(pop.isShowing());
        shadowOf(activity).clearNextStartedActivities();
        pop.findViewById(R.id.pop_connect_change).performClick();
        assertEquals(ChangeActivity.class.getName(), started(activity));
        // After the timeout, the button label goes back to "Connect".
        assertTrue(Host.waitFor(() -> "Connect".equals(button()), 5000));
    }
}
