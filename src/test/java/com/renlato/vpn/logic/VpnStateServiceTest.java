/*
 * Exercises VpnStateService's state changes and its retry countdown. Each test starts the service
 * with Robolectric and registers a listener that records state and error state as one string per
 * notification, so the events list shows the exact sequence of changes. Connections go through the
 * test tunnel, which resolves the profile's gateway: the loopback gateway connects, while the
 * unreachable host name produces an UNREACHABLE error. The countdown advances by idling the main
 * looper for whole seconds.
 */
package com.renlato.vpn.logic;

import android.os.Bundle;
import android.os.Looper;

import com.renlato.vpn.data.VpnProfile;
import com.renlato.vpn.logic.VpnStateService.ErrorState;
import com.renlato.vpn.logic.VpnStateService.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VpnStateService's states and its retry after a tunnel error (the tunnel stand-in resolves the gateway). */
@RunWith(RobolectricTestRunner.class)
public class VpnStateServiceTest {
    private VpnStateService service;
    /**
     * Filled by the listener in the form "STATE ERROR"; it is compared as a whole list, so any
     * extra or missing notification fails a test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void bind() {
        service = Robolectric.setupService(VpnStateService.class);
        service.registerListener(() -> events.add(service.getState() + " " + service.getErrorState()));
    }

    /**
     * The profile goes in under the key profile as a serializable; only the gateway is set, so all
     * other fields keep VpnProfile's defaults.
     */
    private static Bundle profile(String gateway) {
        VpnProfile profile = new VpnProfile();
        profile.setGateway(gateway);
        Bundle bundle = new Bundle();
        bundle.putSerializable("profile", profile);
        return bundle;
    }

    private static void seconds(int n) {
        // Advances the main looper's clock by n seconds and runs whatever is scheduled in that
        // window, which lets the retry countdown tick without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void connectsThenDisconnectsWhenTheTunnelSays() {
        service.connect(profile("127.0.0.4"), true);
        // connect sets CONNECTING at once; CONNECTED comes later, hence the poll.
        assertEquals(State.CONNECTING, service.getState());
        assertTrue(Host.waitFor(() -> service.getState() == State.CONNECTED, 5000));
        service.disconnect();
        // disconnect leaves the state unchanged at first: it stays CONNECTED until the tunnel
        // reports it is down.
        assertEquals(State.CONNECTED, service.getState());
        assertTrue(Host.waitFor(() -> service.getState() == State.DISABLED, 5000));
        assertEquals(List.of("CONNECTING NO_ERROR", "CONNECTED NO_ERROR", "DISABLED NO_ERROR"), events);
    }

    @Test
    public void tunnelErrorCountsDownTheUserTimeoutThenTriesAgain() {
        service.setUserTimeout(2);
        service.connect(profile("gw-offline.vpnservice.example"), true);
        assertTrue(Host.waitFor(() -> service.getErrorState() == ErrorState.UNREACHABLE, 5000));
        // With a user timeout of 2, the retry timeout and the remaining count both start at 2, and
        // the count drops by one per idled second.
        assertEquals(2, service.getRetryTimeout());
        assertEquals(2, service.getRetryIn());
        seconds(1);
        assertEquals(1, service.getRetryIn());
        assertEquals(List.of("CONNECTING NO_ERROR", "CONNECTING UNREACHABLE"), events);
        seconds(1);
        // the new attempt with the same profile, which fails the same way
        assertTrue(Host.waitFor(() -> events.size() == 4, 5000));
        assertEquals(List.of("CONNECTING NO_ERROR", "CONNECTING UNREACHABLE", "CONNECTING NO_ERROR", "CONNECTING UNREACHABLE"), events);
        assertEquals(2, service.getRetryIn());

        // a new connect from scratch stops the countdown
        service.connect(profile("127.0.0.4"), true);
        // A fresh connect resets retryIn to 0 at once; idling 3 seconds, longer than the timeout,
        // then shows that no retry fires to disturb the connection.
        assertEquals(0, service.getRetryIn());
        assertTrue(Host.waitFor(() -> service.getState() == State.CONNECTED, 5000));
        seconds(3);
        assertEquals(State.CONNECTED, service.getState());
        assertEquals(ErrorState.NO_ERROR, service.getErrorState());
    }
}
