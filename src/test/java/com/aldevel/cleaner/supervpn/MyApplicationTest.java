/*
 * Checks what MyApplication.onCreate sets up and how ActivityTracker counts started activities.
 * The first test seeds ad counts dated today and resets statics that an earlier onCreate in the
 * same JVM would have set. It then calls onCreate again and checks the prefs context, the restored
 * counts, SDK initialisation, a 32-character channel, current-activity tracking and the privacy
 * URL. The second test steps two activities through their lifecycle with a listener attached, then
 * checks that ActivityStack drops a destroyed activity.
 */
package com.aldevel.cleaner.supervpn;

import android.app.Activity;

import com.renlato.vpn.service.SettingService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.core.AdPositionManager;
import app.ads.mediation.AdSdkManager;
import app.net.tls.DateFormatUtils;
import app.stats.AdStatistics;
import app.ui.ids.ActivityTracker;
import kotlin.Unit;
import store.ActivityStack;
import store.PrefsHelper;
import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** A process start with ad counts stored today; what an earlier start in this JVM left in statics is cleared first. */
    @Test
    public void start() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The prefs file is named after the package. "statisticalData" holds per-placement counts
        // as JSON, and "lastTime" is now in DateFormatUtils' format, so the stored googleShow of 3
        // for placement 200204 is dated today.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("statisticalData", "{\"200204\":{\"googleShow\":3}}")
                .putString("lastTime", DateFormatUtils.formatTimestamp("" + System.currentTimeMillis())).commit();
        AdPositionManager.statistics = new HashMap<>();
        AdSdkManager.sdkInitialized = false;
        AdStatistics.channel = null;
        SettingService.INSTANCE = null;
        // Robolectric already ran onCreate once when it created the application. This second call
        // runs after the seeding and the resets above.
        app.onCreate();

        assertSame(app, PrefsHelper.getInstance().context);
        assertEquals(3, AdPositionManager.statistics.get("200204").googleShow);
        // SDK initialisation completes asynchronously, so the test polls for up to 2 s.
        assertTrue(Host.waitFor(() -> AdSdkManager.INSTANCE.isSdkInitialized(), 2000));
        assertTrue(AdStatistics.channel.matches("[a-zA-Z0-9]{32}"));
        // A plain Activity is enough: setting it up must make it the tracker's current activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityTracker.currentActivity);
        // The privacy URL arrives asynchronously through SettingService, so the test waits up to 5
        // s.
        assertTrue(Host.waitFor(() -> SettingService.INSTANCE.getPrivacyUrl().endsWith("/privacy.html"), 5000));
    }

    /** Listeners hear the app come to the foreground with its first started activity and leave with its last. */
    @Test
    public void foregroundAndBackground() {
        ActivityTracker.startedCount = 0; // activities of earlier tests in this JVM
        ActivityTracker.listeners.clear();
        // AtomicInteger gives the lambdas an effectively final counter that they can change.
        AtomicInteger foreground = new AtomicInteger(), background = new AtomicInteger();
        // The listener takes Kotlin functions, so each Java lambda returns Unit.INSTANCE.
        ActivityTracker.INSTANCE.addListener(new ActivityTracker.Listener(
                () -> { foreground.incrementAndGet(); return Unit.INSTANCE; }, () -> { background.incrementAndGet(); return Unit.INSTANCE; }));
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        // Two activities are started. Stopping a still leaves b started, so the app stays in the
        // foreground: one foreground event and no background event.
        a.pause().stop();
        assertEquals(Arrays.asList(1, 0), Arrays.asList(foreground.get(), background.get()));
        assertTrue(ActivityTracker.INSTANCE.isForeground());
        // With the last started activity stopped, the background callback fires once.
        b.pause().stop();
        assertEquals(Arrays.asList(1, 1), Arrays.asList(foreground.get(), background.get()));
        assertFalse(ActivityTracker.INSTANCE.isForeground());
        b.destroy();
        assertNull(ActivityTracker.stoppedActivity);
        // Clears the listener so activities in later tests do not update these counters.
        ActivityTracker.listeners.clear();

        // The activity stack lets go of a destroyed activity.
        ActivityStack stack = new ActivityStack();
        stack.push(a.get());
        a.destroy();
        // Pushing a new activity after a was destroyed leaves only the new one in the stack, so
        // the size is 1.
        stack.push(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(1, stack.activities.size());
    }
}
