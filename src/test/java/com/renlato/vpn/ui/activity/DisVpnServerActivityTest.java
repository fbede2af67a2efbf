/*
 * Checks DisVpnServerActivity's report after a disconnect. It shows the server name, the gateway's
 * resolved address and the last session length, all taken from VpnServerInfo, and lastConnectTime
 * is expected to be 0 after the screen is destroyed.
 */
package com.renlato.vpn.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import app.res.R;

import com.renlato.vpn.model.ServerProfileVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DisVpnServerActivityTest {
    @BeforeClass
    public static void backend() {
        Backend.start(); // also writes the hosts file that resolves the gateway names
    }

    /** Job 12: the report names the server, its gateway's resolved address and the last session length. */
    @Test
    public void reportsServerAddressAndLastSession() {
        // What the connect and the disconnect leave behind.
        ServerProfileVO vo = new ServerProfileVO();
        vo.setName("United Kingdom");
        vo.setGateway("gw-gb.vpnservice.example");
        VpnServerInfo.instance.profile.setValue(vo);
        // 3,725,000 ms is 3,725 s, which is 1 h 2 min 5 s, expected as 01h 02m 05s.
        VpnServerInfo.instance.lastConnectTime = 3_725_000;
        ActivityController<DisVpnServerActivity> controller = Robolectric.buildActivity(DisVpnServerActivity.class).setup();
        Activity report = controller.get();
        // The address comes from resolving the gateway name through the hosts file Backend.start
        // writes, and it arrives later, so the test waits for it.
        assertTrue(Host.waitFor(() -> text(report, R.id.tv_ip).equals("127.0.0.6"), 5000));
        assertEquals("United Kingdom", text(report, R.id.serverName));
        assertEquals("01h 02m 05s", text(report, R.id.serverTime));
        controller.pause().stop().destroy();
        assertEquals(0, VpnServerInfo.instance.lastConnectTime);
    }

    /**
     * Reads a text view by id from the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
