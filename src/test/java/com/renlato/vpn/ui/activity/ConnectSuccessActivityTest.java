package com.renlato.vpn.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

import com.renlato.vpn.model.ServerProfileVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectSuccessActivityTest {
    @BeforeClass
    public static void backend() {
        Backend.start(); // also writes the hosts file that resolves the gateway names
    }

    /** Job 11: the connected server, elapsed time and ping; the rating is asked once. */
    @Test
    public void showsConnectionAndAsksForRatingOnce() {
        // What the connect leaves behind when CONNECTED opens this screen.
        ServerProfileVO vo = new ServerProfileVO();
        vo.setName("Germany");
        vo.setGateway("gw-de.vpnservice.example");
        VpnServerInfo.instance.profile.setValue(vo);
        VpnServerInfo.instance.startTime = System.currentTimeMillis() - 65_000;
        ActivityController<ConnectSuccessActivity> controller = Robolectric.buildActivity(ConnectSuccessActivity.class).setup();
        ConnectSuccessActivity success = controller.get();
        RecyclerView list = success.findViewById(R.id.recycler);
        assertTrue(Host.waitFor(() -> list.getChildCount() == 1 && text(list, R.id.ping).endsWith("ms")
                && !text(list, R.id.during).isEmpty(), 10000));
        assertEquals("Germany", text(list, R.id.title));
        assertEquals("gw-de.vpnservice.example", text(list, R.id.desc));
        assertTrue(text(list, R.id.during), text(list, R.id.during).matches("00h 01m \\d\\ds"));
        assertTrue(text(list, R.id.ping), text(list, R.id.ping).matches("-?\\d+ms"));

        assertEquals(View.VISIBLE, success.findViewById(R.id.include).getVisibility());
        ViewGroup stars = success.findViewById(R.id.my_bar);
        stars.getChildAt(2).performClick();
        assertEquals("Thank you for your rating, we will do better", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(success).getNextStartedActivity());
        assertEquals(View.INVISIBLE, success.findViewById(R.id.include).getVisibility());
        stars.getChildAt(3).performClick();
        Intent store = shadowOf(success).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + success.getPackageName(), store.getDataString());
        controller.pause().stop().destroy();

        ActivityController<ConnectSuccessActivity> again = Robolectric.buildActivity(ConnectSuccessActivity.class).setup();
        assertEquals(View.INVISIBLE, again.get().findViewById(R.id.include).getVisibility());
        again.pause().stop().destroy();
        VpnServerInfo.instance.startTime = -1;
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
