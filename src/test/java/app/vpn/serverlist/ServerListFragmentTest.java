/*
 * Robolectric test of the free-server flow. MainActivity's change-server row starts
 * ChangeActivity, whose server-list fragment loads four servers from the local backend and pings
 * each one. The fragment gets an empty answer through its private handler and then reloads with
 * fetchServers. Tapping the second row stores server id 2 through Vpner and finishes
 * ChangeActivity. Resuming MainActivity must then replace its Vpn object and load profile 2.
 */
package app.vpn.serverlist;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevel.cleaner.supervpn.R;
import com.aldevel.cleaner.supervpn.bean.VpnServers;
import com.aldevel.cleaner.supervpn.ui.MainActivity;
import com.aldevel.cleaner.supervpn.ui.change.ChangeActivity;
import com.renlato.vpn.model.ServerProfileVO;
import com.renlato.vpn.refactor.Vpner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerListFragmentTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Job 8: Change server row, the free list with ping delays, a tap, and MainActivity's switch on resume. */
    @Test
    public void tappedFreeServerIsStoredAndUsedOnReturn() {
        // Sets up the VpnStateService that MainActivity works with. The returned service is not
        // needed in this test.
        Host.vpnService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.changeServer).performClick();
        // The click only records the intent, because Robolectric does not launch it. The test
        // builds ChangeActivity from that same intent, so the extras MainActivity put in it reach
        // the fragment.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
        // Pausing MainActivity here lets the resume near the end run its on-return path once
        // ChangeActivity has stored the choice.
        main.pause();
        ActivityController<ChangeActivity> change = Robolectric.buildActivity(ChangeActivity.class, next).setup();
        ServerListFragment fragment = (ServerListFragment) change.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServerListFragment).findFirst().get();
        RecyclerView list = (RecyclerView) fragment.requireView();
        // The free servers of the backend, each with its ping delay once the pings are done.
        assertTrue(Host.waitFor(() -> list.getChildCount() == 4 && !delay(list, 3).contains("--"), 20000));
        // A reload that gets an empty answer shows an empty list and hides its loading dialog; then the list again.
        fragment.showLoading();
        Message empty = Message.obtain();
        // Same empty-answer path as the VIP fragment, but with arg1 1.
        empty.arg1 = 1;
        empty.obj = new VpnServers();
        ((Handler) ReflectionHelpers.getField(fragment, "handler")).sendMessage(empty);
        assertTrue(Host.waitFor(() -> list.getChildCount() == 0 && !ShadowDialog.getLatestDialog().isShowing(), 2000));
        // fetchServers asks the backend again, which must refill all four rows and run their
        // pings.
        fragment.fetchServers();
        assertTrue(Host.waitFor(() -> list.getChildCount() == 4 && !delay(list, 3).contains("--"), 20000));
        assertEquals("Frankfurt", ((TextView) list.getChildAt(1).findViewById(R.id.server_name)).getText().toString());
        // The regex also accepts a negative value such as "Delay: -1ms", so a row whose ping
        // reported a negative number still passes.
        assertTrue(delay(list, 1), delay(list, 1).matches("Delay: -?\\d+ms"));

        list.getChildAt(1).performClick();
        // The tap stores the choice and finishes ChangeActivity in the same click, so both can be
        // checked right away without waiting.
        assertTrue(change.get().isFinishing());
        assertEquals(2, Vpner.Companion.getId(change.get()));
        change.destroy();
        // The reference is kept so the check after resume can compare identity and not only state.
        Vpner.Vpn before = main.get().vpnInfo.getVpn();
        main.resume();
        // `!=` is an identity test: resume must build a new Vpn for the stored id, not reuse the
        // old one.
        assertTrue(main.get().vpnInfo.getVpn() != before);
        assertTrue(Host.waitFor(() -> {
            ServerProfileVO vo = main.get().vpnInfo.getVpn().getData().getValue();
            // The profile LiveData is null until the new Vpn has loaded its server, so a null
            // value keeps the wait going.
            return vo != null && vo.getId() == 2;
        }, 10000));
    }

    private static String delay(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.delay_time)).getText().toString();
    }
}
