/*
 * Checks ConnectSuccessActivity after a connect. Its one row shows the server from VpnServerInfo,
 * the elapsed session time and a ping of the gateway. Its rating panel hides after one answer, and
 * its ping thread ends with the screen. Both tests write VpnServerInfo's shared static fields
 * before building the activity, and Host.waitFor runs real threads and the main looper together
 * while the row fills.
 */
package com.renlato.vpn.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

import com.renlato.vpn.model.ServerProfileVO;
import com.renlato.vpn.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.stream.Collectors;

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
        // Setting the start 65 seconds back makes the elapsed time 00h 01m plus a few seconds,
        // which the pattern below allows.
        VpnServerInfo.instance.startTime = System.currentTimeMillis() - 65_000;
        // These are the threads alive before the screen opens; any new thread running the
        // activity's code is taken to be the ping.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ConnectSuccessActivity> controller = Robolectric.buildActivity(ConnectSuccessActivity.class).setup();
        ConnectSuccessActivity success = controller.get();
        RecyclerView list = success.findViewById(R.id.recycler);
        assertTrue(Host.waitFor(() -> list.getChildCount() == 1 && text(list, R.id.ping).endsWith("ms")
                && !text(list, R.id.during).isEmpty(), 10000));
        // A thread counts when one of its frames has a class name starting with the activity's,
        // which also matches inner classes; exactly one such thread must exist.
        List<Thread> pings = Thread.getAllStackTraces().entrySet().stream().filter(e -> !before.contains(e.getKey())
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(ConnectSuccessActivity.class.getName())))
                .map(Map.Entry::getKey).collect(Collectors.toList());
        assertEquals(1, pings.size());
        assertEquals("Germany", text(list, R.id.title));
        assertEquals("gw-de.vpnservice.example", text(list, R.id.desc));
        assertTrue(text(list, R.id.during), text(list, R.id.during).matches("00h 01m \\d\\ds"));
        assertTrue(text(list, R.id.ping), text(list, R.id.ping).matches("-?\\d+ms"));

        assertEquals(View.VISIBLE, success.findViewById(R.id.include).getVisibility());
        ViewGroup stars = success.findViewById(R.id.my_bar);
        // The third star thanks the user with a toast, opens no store page and hides the panel.
        stars.getChildAt(2).performClick();
        assertEquals("Thank you for your rating, we will do better", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(success).getNextStartedActivity());
        assertEquals(View.INVISIBLE, success.findViewById(R.id.include).getVisibility());
        // The fourth star still opens the store page, although the panel is already hidden.
        stars.getChildAt(3).performClick();
        Intent store = shadowOf(success).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + success.getPackageName(), store.getDataString());
        controller.pause().stop().destroy();
        // The ping stops with the screen.
        assertTrue(Host.waitFor(() -> !pings.get(0).isAlive(), 5000));

        // A new screen keeps the panel hidden once a rating has been given.
        ActivityController<ConnectSuccessActivity> again = Robolectric.buildActivity(ConnectSuccessActivity.class).setup();
        assertEquals(View.INVISIBLE, again.get().findViewById(R.id.include).getVisibility());
        again.pause().stop().destroy();
        VpnServerInfo.instance.startTime = -1;
    }

    /** The ping probes the shown gateway, from the first emission on; with no store app a high rating opens nothing. */
    @Test
    public void pingsTheGatewayAndHighRatingWithoutStore() {
        ServerProfileVO vo = new ServerProfileVO();
        vo.setName("Canada");
        vo.setGateway("gw-offline.vpnservice.example"); // resolves nowhere: no ping result
        VpnServerInfo.instance.profile.setValue(vo);
        // Clearing the evaluation preference lets the panel show again. checkActivities(true)
        // makes starting an activity that nothing resolves fail, so in effect no store app is
        // installed.
        ShareUtils.setBooleanValue(RuntimeEnvironment.getApplication(), "evaluation", false);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivityController<ConnectSuccessActivity> controller = Robolectric.buildActivity(ConnectSuccessActivity.class).create();
        // The once-a-second refresh comes late, after the ping has started.
        controller.get().getTimer().schedule(new TimerTask() {
            public void run() {
                try {
                    // Holding the timer's thread for a second pushes the activity's first refresh
                    // past start(), where the ping begins.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, 0);
        // Only create() ran above, so the timer could be reached before the rest of the lifecycle.
        controller.start().postCreate(null).resume().visible();
        RecyclerView list = controller.get().findViewById(R.id.recycler);
        assertTrue(Host.waitFor(() -> list.getChildCount() == 1, 5000));
        // The condition is never true, so this wait always takes the full 1.5 s; that is long
        // enough for the ping to the unresolvable gateway to end without a result.
        Host.waitFor(() -> false, 1500);
        assertEquals("", text(list, R.id.ping));
        // A later emission, once the ping has ended, leaves the screen up.
        VpnServerInfo.instance.profile.setValue(vo);
        Host.waitFor(() -> false, 200);

        ((ViewGroup) controller.get().findViewById(R.id.my_bar)).getChildAt(4).performClick();
        // With no store app the fifth star opens nothing, yet the panel still hides.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.include).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        controller.pause().stop().destroy();
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
