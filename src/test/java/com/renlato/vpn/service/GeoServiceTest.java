package com.renlato.vpn.service;

import android.content.Context;

import com.renlato.vpn.model.ServerProfileVO;
import com.renlato.vpn.model.ServerVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void keepsTheServerAcrossRestartsAndFetchesItsProfile() {
        Context app = RuntimeEnvironment.getApplication();
        GeoService.INSTANCE = null;
        assertEquals(0, GeoService.getInstance(app).getCurrentGeo().getId());
        ServerVO japan = new ServerVO(3, "", "Japan", "Tokyo", 120, true);
        japan.setVpnUrl("127.0.0.4");
        GeoService.getInstance(app).setCurrentGeo(japan);
        GeoService.INSTANCE = null; // the app process restarts
        GeoService geo = GeoService.getInstance(app);
        assertEquals(3, geo.getCurrentGeo().getId());
        assertEquals("3 127.0.0.4", profileOrError(geo));

        geo.setCurrentGeo(new ServerVO(99, "", "", "", 0, false));
        assertEquals("no server with id 99", profileOrError(geo));
        GeoService.INSTANCE = null;
    }
}
