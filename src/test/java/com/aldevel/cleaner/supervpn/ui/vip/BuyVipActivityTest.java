/*
 * Drives the VIP purchase screen end to end under Robolectric. The test opens it from the main
 * activity's vip button and swaps in a BillingClientLifecycle subclass that records each SKU
 * passed to launchBillingFlow. It then checks the shown prices, the order of launched SKUs and the
 * restore path. Because the test replaces the static BillingClientLifecycle.INSTANCE and turns
 * interstitials off, restore() puts the captured instance back and re-enables interstitials after
 * each test, so later tests see the original state.
 */
package com.aldevel.cleaner.supervpn.ui.vip;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.ads.mediation.AdSdkManager;

import com.aldevel.cleaner.supervpn.R;
import com.aldevel.cleaner.supervpn.sub.BillingClientLifecycle;
import com.aldevel.cleaner.supervpn.sub.BillingClientLifecycleTest;
import com.aldevel.cleaner.supervpn.ui.MainActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.Backend;
import support.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {
    /**
     * Holds the BillingClientLifecycle.INSTANCE that was in place before the test replaced it, so
     * restore() can write it back; it stays null if the test fails before capturing it.
     */
    private BillingClientLifecycle shared;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @After
    public void restore() {
        // INSTANCE is static, so without this the recording subclass would stay installed for
        // later tests; the restore path also switches interstitials off, so they are re-enabled
        // here.
        BillingClientLifecycle.INSTANCE = shared;
        AdSdkManager.INSTANCE.setInterstitialEnabled(true);
    }

    /** Job 10: prices and saving shown, the chosen plan goes to the (refused) billing flow, Restore finds a purchase. */
    @Test
    public void plansBuyAndRestore() {
        Host.vpnService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.vip).performClick();
        // The intent started by the vip button is reused to build BuyVipActivity, so the screen
        // gets whatever extras MainActivity put in it.
        Intent next = shadowOf(main).getNextStartedActivity();
        shared = BillingClientLifecycle.INSTANCE;
        List<String> launched = new ArrayList<>();
        // The subclass must be installed before BuyVipActivity is built, since the test expects
        // the activity's purchases to go through the static INSTANCE; it records the SKU, then
        // still calls the real flow.
        BillingClientLifecycle.INSTANCE = new BillingClientLifecycle(main.getApplication()) {
            @Override
            public void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
                launched.add(skuDetails.getSku());
                super.launchBillingFlow(activity, skuDetails);
            }
        };
        BuyVipActivity buy = Robolectric.buildActivity(BuyVipActivity.class, next).setup().get();
        // Runs the tasks queued on the main looper before the price views are read.
        shadowOf(getMainLooper()).idle();
        // The seven views are joined with single spaces. The yearly per-month figure is 39.99 / 12
        // = 3.3325, shown as 3.33. The saving compares the yearly price with twelve monthly ones:
        // 1 - 39.99 / 59.88 = 33.22%.
        assertEquals("$ 4.99 $4.99/month $ 39.99 $3.33/month save33.22%", text(buy, R.id.mUnit, R.id.price, R.id.priceResult,
                R.id.yUnit, R.id.year_price, R.id.yearPriceResult, R.id.save));

        // The first tap buys the plan selected by default (vpn20021); choosing the month layout
        // and tapping again buys vpn2002, giving the order asserted below.
        buy.findViewById(R.id.freeOrBuy).performClick();
        buy.findViewById(R.id.month_layout).performClick();
        buy.findViewById(R.id.freeOrBuy).performClick();
        assertEquals(Arrays.asList("vpn20021", "vpn2002"), launched);
        // Refused (unpaid): no purchase arrives, interstitials stay on.
        shadowOf(getMainLooper()).idle();
        assertTrue(AdSdkManager.INSTANCE.isInterstitialEnabled());

        // Restore on a store that holds a subscription.
        BillingClientLifecycle.INSTANCE.billingClient = new BillingClient() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public Purchase.PurchasesResult queryPurchases(String skuType) {
                // The store answers with one purchase built by BillingClientLifecycleTest.Paid,
                // which is what Restore is expected to find.
                return new Purchase.PurchasesResult(Arrays.asList(new BillingClientLifecycleTest.Paid(1, true)));
            }
        };
        buy.findViewById(R.id.right_tv).performClick();
        // A dialog must be up right after the tap and then close within three seconds;
        // interstitials being off afterwards shows the restored purchase took effect.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
        assertFalse(AdSdkManager.INSTANCE.isInterstitialEnabled());
    }

    /**
     * Joins each view's text with one space between items and none at the start; every id must
     * name a TextView or the cast throws.
     */
    private static String text(Activity activity, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return s.toString();
    }
}
