/*
 * Walks the app's launch flow as a first-time user and photographs each screen reached. The
 * activities form a FIFO queue: each one taken from the queue has its recorded start intents built
 * into real activities. Each new activity is saved with Screens.shoot and queued in turn, until no
 * activity starts another. Fixed waits give asynchronous work time to settle before each
 * screenshot. The only assertion is that MainActivity was among the screens reached.
 */
package com.aldevel.cleaner.supervpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.aldevel.cleaner.supervpn.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import support.Backend;
import support.Host;
import support.Screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: boots it from its launcher with the backend replacement running, agrees to the
 * privacy dialog as a first-time user, follows each activity that an activity starts, and writes a PNG
 * of every screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void start() {
        Host.vpnService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A condition that is never true makes waitFor simply pause for the full 500 ms before the
        // first screenshot.
        Host.waitFor(() -> false, 500);
        Screens.shoot(splash, "1-SplashActivity");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.agree).performClick();

        List<String> reached = new ArrayList<>();
        Deque<Activity> open = new ArrayDeque<>();
        open.add(splash);
        while (!open.isEmpty()) {
            // poll takes from the head and add appends at the tail, so activities are handled in
            // the order they were started.
            Activity activity = open.poll();
            // An activity that starts nothing within 5 s is dropped. The for loop below then finds
            // no intent.
            Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
            // getNextStartedActivity removes each recorded intent as it is read, so the loop ends
            // when that activity's list is used up.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                Activity started = Robolectric.buildActivity(classOf(next), next).setup().get();
                Host.waitFor(() -> false, 1000);
                reached.add(started.getClass().getSimpleName());
                // The splash screen is number 1, so the first activity reached is saved as "2-…",
                // e.g. "2-MainActivity".
                Screens.shoot(started, (reached.size() + 1) + "-" + started.getClass().getSimpleName());
                open.add(started);
            }
        }
        // On failure, the message lists the names of every screen that was reached.
        assertTrue(reached.toString(), reached.contains("MainActivity"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
