/*
 * Tests SplashActivity's startup. This covers the first-run privacy dialog with its link and its
 * cancel and agree buttons, and loading the splash ad placements. It also checks each splash ad
 * network's factory, the single retry when the ad API fails, and the stored app config with its ad
 * limits. The tests share singletons (PrefsHelper, AdPositionManager, HttpClient, StatsReporter,
 * AppConfig) and reset the fields they check before acting. next waits up to 5 s for a started
 * activity and consumes it.
 */
package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldevel.cleaner.base.view.WebViewActivity;
import com.aldevel.cleaner.supervpn.R;
import com.renlato.vpn.ad.Constant;
import com.renlato.vpn.service.SettingService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.ad.core.AdPositionManager;
import app.ad.core.AdWrapper;
import app.ad.core.AdmobOpenAd;
import app.ad.core.FbAdWrapper;
import app.ad.pangle.PangleFullScreenLoader;
import app.ads.mediation.AdSdkManager;
import app.stats.StatsReporter;
import app.ui.ids.AppConfig;
import app.ad.core.AdmobFullScreenAd;
import http.HttpClient;
import kotlin.jvm.functions.Function3;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import store.PrefsHelper;
import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    private static String next(Activity activity) {
        // The result of the wait is ignored, so next returns null when nothing was started in
        // time.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static AlertDialog dialog() {
        // The latest dialog must be an AlertDialog, or the cast throws.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void consentOnFirstRun() {
        SplashActivity cancelled = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog().findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // With default true, this passes only while the first-run flag is unset or still true
        // after the cancel.
        assertTrue(PrefsHelper.getInstance().getBoolean("isFirstRun", true));

        // The first run is still pending, so a new splash shows the dialog again.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(dialog().isShowing());
        TextView text = dialog().findViewById(R.id.txt_privacy);
        Spanned spanned = (Spanned) text.getText();
        // The first ClickableSpan in the privacy text opens the link, with type 1 as an extra.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(1, link.getIntExtra("type", 0));
        SettingService.INSTANCE = null; // loaded once per process; an earlier test in this JVM may have lost its answer
        // The result of this wait is ignored. If the URL never loads, the endsWith check below is
        // what fails.
        Host.waitFor(() -> !SettingService.getInstance(splash).getPrivacyUrl().isEmpty(), 5000);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        // The WebViewActivity's WebView is the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/privacy.html"));

        // This presses agree on the second splash's dialog, the latest one shown.
        dialog().findViewById(R.id.agree).performClick();
        assertFalse(PrefsHelper.getInstance().getBoolean("isFirstRun", true));
        assertTrue(PrefsHelper.getInstance().getBoolean("isAgree", false));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void adConfigAndSplashAd() {
        // Marks the first run as done, so no privacy dialog stands in the way.
        PrefsHelper.getInstance().putBoolean("isFirstRun", false);
        // Cleared so that the size check below can only pass on a fresh load.
        AdPositionManager.positions201 = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertEquals(4, AdPositionManager.positions201.size());
        assertEquals("200201", AdPositionManager.positions201.get(0).getPositionId());
        List<Class<?>> ads = Arrays.asList(AdmobOpenAd.class, AdmobFullScreenAd.class, FbAdWrapper.class, PangleFullScreenLoader.class);
        // On failure, the message shows which ad object was chosen.
        assertTrue(String.valueOf(splash.getOpenAd()), ads.contains(splash.getOpenAd().getClass()));

        // Each splash network's factory builds its kind of ad, which loads, shows and reports its close.
        List<Function3<Activity, String, String, AdWrapper>> factories = Arrays.asList(
                Google1AdFactory.INSTANCE, Google3AdFactory.INSTANCE, Fb3AdFactory.INSTANCE, Csj3AdFactory.INSTANCE);
        // Index i pairs factory i with the ad class at the same index of ads.
        for (int i = 0; i < 4; i++) {
            AdWrapper ad = factories.get(i).invoke(splash, "unit-200201", "200201");
            assertEquals(ads.get(i), ad.getClass());
            AtomicInteger loaded = new AtomicInteger(), closed = new AtomicInteger();
            ad.setListener(new AdListener() {
                public void onError(AdLoadException error) {
                }

                public void onLoaded() {
                    loaded.incrementAndGet();
                }

                public void onClosed() {
                    closed.incrementAndGet();
                }
            });
            ad.load();
            assertTrue(Host.waitFor(() -> loaded.get() == 1, 5000));
            assertTrue(ad.isReady());
            ad.show(splash);
            // Waits 100 ms for show to put up any dialog. Dismissing it, if there is one, is what
            // closes that ad.
            Host.waitFor(() -> false, 100);
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            assertTrue(Host.waitFor(() -> closed.get() == 1, 5000));
            // A Google ad shows once: the next load has to fetch a new one.
            assertTrue(i > 1 || !ad.isReady());
        }
        // A Google interstitial that can't be shown ends its flow with an error.
        ActivityController<Activity> leaving = Robolectric.buildActivity(Activity.class).setup();
        AdWrapper refused = Google3AdFactory.INSTANCE.invoke(leaving.get(), "unit-200201", "200201");
        AtomicInteger errors = new AtomicInteger();
        refused.setListener(new AdListener() {
            public void onError(AdLoadException error) {
                errors.incrementAndGet();
            }

            public void onLoaded() {
            }

            public void onClosed() {
            }
        });
        refused.load();
        assertTrue(Host.waitFor(refused::isReady, 5000));
        // The activity is destroyed before show, so the show cannot go ahead and must report one
        // error.
        leaving.pause().stop().destroy();
        refused.show(leaving.get());
        assertTrue(Host.waitFor(() -> errors.get() == 1, 2000));

        // The ad API answers 503, then 500: one retry, then the main screen all the same; so too when it
        // keeps answering 503.
        AtomicInteger calls = new AtomicInteger(), status = new AtomicInteger(500);
        OkHttpClient client = HttpClient.getInstance().client;
        // Only paths ending in "/appPosition" are answered here; every other call goes on down the
        // chain. The first answer is 503, and later ones use status.
        HttpClient.getInstance().client = client.newBuilder().addInterceptor(chain -> !chain.request().url().encodedPath().endsWith("/appPosition")
                ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).message("down")
                .code(calls.incrementAndGet() == 1 ? 503 : status.get()).body(ResponseBody.create("", null)).build()).build();
        try {
            // Each pass expects exactly two calls: a 503, then a 500 or another 503. So there is
            // one retry, and never a second.
            for (int later : new int[] {500, 503}) {
                calls.set(0);
                status.set(later);
                AdPositionManager.positions201 = null;
                splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                assertEquals(MainActivity.class.getName(), next(splash));
                assertEquals(2, calls.get());
                // After both calls fail, the placements stay null while the splash still moves on
                // to MainActivity.
                assertNull(AdPositionManager.positions201);
            }
        } finally {
            // Restores the shared client even when an assertion fails, so later tests reach the
            // backend directly.
            HttpClient.getInstance().client = client;
        }
    }

    @Test
    public void appConfig() {
        // Clears every value checked below, so the assertions can only pass through what this
        // launch loads.
        AppConfig.config = null;
        StatsReporter.INSTANCE.maxGoogleClickCount = StatsReporter.INSTANCE.maxGoogleShowCount = null;
        StatsReporter.INSTANCE.maxFbClickCount = StatsReporter.INSTANCE.maxFbShowCount = null;
        Constant.user_timeout = 0;
        AdSdkManager.bannerEnabled = false;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.waitFor(() -> AppConfig.config != null, 5000));
        // The control config is stored as JSON under "ControlConfig" in the "ad" file, with
        // google_show_count as the string "50".
        assertTrue(PrefsHelper.getInstance().getStringFromFile("ad", "ControlConfig", "").contains("\"google_show_count\":\"50\""));
        StatsReporter r = StatsReporter.INSTANCE;
        // The order is Google clicks, Google shows, FB clicks, FB shows: 20, 50, 20, 50.
        assertEquals(Arrays.asList(20, 50, 20, 50), Arrays.asList(r.maxGoogleClickCount, r.maxGoogleShowCount, r.maxFbClickCount, r.maxFbShowCount));
        assertEquals(10, Constant.Companion.getUser_timeout());
        assertTrue(AdSdkManager.INSTANCE.isBannerEnabled());
    }
}
