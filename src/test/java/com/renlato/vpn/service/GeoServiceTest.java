/*
 * Checks GeoService's current server. It starts at id 0. A server tapped in ChangeActivity's list
 * is kept when the singleton is rebuilt. getServerProfileAsync answers with the profile or with
 * the backend's error message. profileOrError turns that callback into a string the test can
 * compare, and the test clears GeoService.INSTANCE to force a reload from storage.
 */
package com.renlato.vpn.service;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.vpn.serverlist.ServerListFragment;

import com.aldevel.cleaner.supervpn.ui.change.ChangeActivity;
import com.renlato.vpn.model.ServerProfileVO;
import com.renlato.vpn.model.ServerVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 20: the current server location. */
@RunWith(RobolectricTestRunner.class)
public class GeoServiceTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * Both callbacks write the one-element array, which an anonymous class can fill although the
     * local is effectively final; the first answer ends the wait, and no answer within ten seconds
     * fails the test.
     */
    private static String profileOrError(GeoService geo) {
        String[] answer = new String[1];
        geo.getServerProfileAsync(new GeoService.Callback() {
            @Override
            public void loaded(ServerProfileVO profile) {
                answer[0] = profile.getId() + " " + profile.getGateway();
            }

            @Override
            public void error(String message) {
                answer[0] = message;
            }
        });
        assertTrue(Host.waitFor(() -> answer[0] != null, 10000));
        return answer[0];
    }

    @Test
    public void keepsTheTappedServerAcrossRestartsAndFetchesItsProfile() {
        Context app = RuntimeEnvironment.getApplication();
        GeoService.INSTANCE = null;
        assertEquals(0, GeoService.getInstance(app).getCurrentGeo().getId());
        ActivityController<ChangeActivity> change = Robolectric.buildActivity(ChangeActivity.class).setup();
        RecyclerView list = (RecyclerView) change.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServerListFragment).findFirst().get().requireView();
        // The list fills asynchronously from the backend, so the test waits for four rows before
        // clicking one.
        assertTrue(Host.waitFor(() -> list.getChildCount() == 4, 20000));
        list.getChildAt(1).performClick(); // Frankfurt
        change.destroy();
        GeoService.INSTANCE = null; // the app process restarts
        GeoService geo = GeoService.getInstance(app);
        assertEquals(2, geo.getCurrentGeo().getId());
        assertEquals("127.0.0.3", geo.getCurrentGeo().getVpnUrl());
        assertEquals("2 gw-de.vpnservice.example", profileOrError(geo));

        // An id the backend does not know makes the request fail, and the error callback receives
        // the backend's message text.
        geo.setCurrentGeo(new ServerVO(99, "", "", "", 0, false));
        assertEquals("no server with id 99", profileOrError(geo));
        GeoService.INSTANCE = null;
    }
}
