/*
 * Robolectric test of the VIP server page in ChangeActivity, run against the local backend that
 * the class starts once. It installs a config whose VIP delay bounds are "300" and "399", moves
 * the pager to the second page and waits for that fragment's two rows. It checks that both delay
 * labels stay in the 3xx range and change over time, and that tapping a row starts BuyVipActivity.
 * It then posts an empty server answer to the fragment's private handler and checks that the list
 * empties and the loading dialog closes. The global config is put back at the end.
 */
package app.vip.select;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.ids.AppConfig;

import com.aldevel.cleaner.supervpn.R;
import com.aldevel.cleaner.supervpn.bean.VpnServers;
import com.aldevel.cleaner.supervpn.bean.config.ConfigBean;
import com.aldevel.cleaner.supervpn.ui.change.ChangeActivity;
import com.aldevel.cleaner.supervpn.ui.vip.BuyVipActivity;
import com.renlato.vpn.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import store.PrefsHelper;
import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerSelectFragmentTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Job 9: the VIP page lists the VIP servers with delays in the configured range, redrawn every 2 s. */
    @Test
    public void vipDelaysComeFromConfigAndTapOpensBuyVipWhileUnpaid() {
        // AppConfig.config is a shared static that later tests in the same JVM read, so the old
        // value is kept here and restored after teardown.
        ConfigBean before = AppConfig.config;
        AppConfig.config = new ConfigBean();
        AppConfig.config.vip_min_speed = "300";
        // With bounds "300" and "399", every delay must read as three digits starting with 3, for
        // example "Delay: 347ms". That is the pattern the regex checks.
        AppConfig.config.vip_max_speed = "399";
        ActivityController<ChangeActivity> change = Robolectric.buildActivity(ChangeActivity.class).setup();
        ((ViewPager) change.get().findViewById(R.id.change_pager)).setCurrentItem(1);
        ServerSelectFragment fragment = (ServerSelectFragment) change.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServerSelectFragment).findFirst().get();
        // The fragment's root view is the RecyclerView itself, so requireView is cast directly.
        RecyclerView list = (RecyclerView) fragment.requireView();
        assertTrue(Host.waitFor(() -> list.getChildCount() == 2, 10000));
        assertEquals("Singapore", ((TextView) list.getChildAt(0).findViewById(R.id.server_name)).getText().toString());
        // The snapshot joins both labels, e.g. "Delay: 312msDelay: 387ms", so a change in either
        // row counts as a redraw.
        String first = delays(list);
        assertTrue(first, first.matches("(Delay: 3\\d\\dms){2}"));
        assertTrue(Host.waitFor(() -> !delays(list).equals(first), 4500));
        assertTrue(delays(list).matches("(Delay: 3\\d\\dms){2}"));

        // While the user is unpaid, tapping a row records a start of BuyVipActivity and does not
        // select the server.
        list.getChildAt(0).performClick();
        assertEquals(BuyVipActivity.class.getName(), shadowOf(change.get()).getNextStartedActivity().getComponent().getClassName());

        // An empty answer, with no server chosen and no preferred id: an empty list, loading hidden.
        PrefsHelper.getInstance().putBooleanToFile("vpn", "selectServer", false);
        Constants.checkServerId = 0;
        fragment.showLoading();
        // An empty VpnServers with arg1 2 is handed to the fragment's private handler, read by
        // reflection, as if a server answer had arrived there.
        Message empty = Message.obtain();
        empty.arg1 = 2;
        empty.obj = new VpnServers();
        ((Handler) ReflectionHelpers.getField(fragment, "handler")).sendMessage(empty);
        // The latest dialog is taken to be the one that showLoading opened.
        assertTrue(Host.waitFor(() -> list.getChildCount() == 0 && !ShadowDialog.getLatestDialog().isShowing(), 2000));
        change.pause().stop().destroy();
        AppConfig.config = before;
    }

    /**
     * Expects at least two laid-out rows; getChildAt returns null for a missing row, and the
     * findViewById call would then throw.
     */
    private static String delays(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.delay_time)).getText().toString()
                + ((TextView) list.getChildAt(1).findViewById(R.id.delay_time)).getText();
    }
}
