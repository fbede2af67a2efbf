/*
 * Checks that the NativeView on the main screen renders the ad for whichever network it is asked
 * to show for placement 200206, and falls back to a game ad when loading fails. The test seeds
 * AdPositionManager.positions206 and enables ads before MainActivity is built, so the view's first
 * load uses that single position. Later show calls switch the network, ad id and placement
 * explicitly. Each check polls with Host.waitFor because the ads load asynchronously.
 */
package com.common.ads.ad;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldevel.cleaner.supervpn.ui.MainActivity;
import com.common.ads.bean.Position;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.ad.core.AdPositionManager;
import app.ads.mediation.AdSdkManager;
import app.ads.mediation.R;
import app.game.ads.GameAdLoader;
import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeViewTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * Returns null rather than throwing when the id is absent, so the waitFor polls can run before
     * that network's layout has been inflated.
     */
    private static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Job 13: the home screen's 206 native ad per network, and the game ad when the ad fails. */
    @Test
    public void placementShowsItsNetworkAdOrTheGameAd() {
        Host.vpnService();
        AdSdkManager.INSTANCE.setBannerEnabled(true);
        AdSdkManager.INSTANCE.setInterstitialEnabled(true);
        // Set before the activity is built so that the view's first load sees only this one
        // position, making the expected headline certain.
        AdPositionManager.positions206 = Collections.singletonList(new Position(2, "google", "gg-native-200206", 100, 100, "200206"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeView view = main.findViewById(R.id.native_ad);
        assertTrue(Host.waitFor(() -> "Sample ad".equals(text(view, R.id.template_headline)), 5000));

        view.show("FB", "fb-native-200206", "200206", main);
        assertTrue(Host.waitFor(() -> "Sample advertiser".equals(text(view, R.id.native_ad_title)), 5000));
        assertNotNull(view.getFbNativeAd()); // destroy() destroys it

        view.show("csj", "csj-native-200206", "200206", main);
        // This network's ad is expected as a single TextView child reading Ad, so the check uses
        // child count and type rather than a view id.
        assertTrue(Host.waitFor(() -> view.getChildCount() == 1 && view.getChildAt(0) instanceof TextView && "Ad".equals(((TextView) view.getChildAt(0)).getText().toString()), 5000));

        // A failed load shows one of the backend's game ads; tapping it opens the game's page.
        GameAdLoader.INSTANCE.fetchLinkList();
        // Game ads arrive from the backend asynchronously, so the test waits for a non-empty list
        // before forcing a failed load.
        assertTrue(Host.waitFor(() -> !GameAdLoader.INSTANCE.gameAds.isEmpty(), 10000));
        // An empty ad id makes the load fail, which brings in the game-ad fallback.
        view.show("google", "", "200206", main);
        assertTrue(Host.waitFor(() -> view.findViewById(R.id.tv_open) != null, 5000));
        // The game ad is the view's first child; clicking it should start an ACTION_VIEW intent,
        // read back from the activity's shadow.
        view.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().startsWith("https://api.appservice.example/game/"));
    }
}
