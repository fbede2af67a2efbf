/*
 * Tests how BillingClientLifecycle handles billing response codes. After the real client's setup
 * has published the two subscriptions and an empty purchase list, the client field is swapped for
 * the inner Client. Client's answers come from the test's fields owned and skuCode, and it counts
 * acknowledge calls in acknowledged. The purchase listener captured before the swap is fed error
 * codes, a null list and an OK update. querySkuDetails is then run with an error code and with OK.
 * Paid builds purchases with a chosen state and acknowledgement.
 */
package com.aldevel.cleaner.supervpn.sub;

import android.app.Application;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingClientLifecycleTest {
    /**
     * Raised by Client.acknowledgePurchase each time billing acknowledges a purchase.
     */
    private int acknowledged;
    /**
     * The response code that Client.querySkuDetailsAsync reports; 0 is OK and 6 is ERROR in
     * BillingClient.BillingResponseCode.
     */
    private int skuCode;
    /**
     * What Client.queryPurchases returns. It starts empty and is set before the OK update.
     */
    private List<Purchase> owned = Collections.emptyList();

    @Test
    public void responseCodes() {
        Application app = RuntimeEnvironment.getApplication();
        // Called only for this side effect; the rest of the test works on its own instance.
        BillingClientLifecycle.getInstance(app); // adds the two SKUs to skuList
        BillingClientLifecycle billing = new BillingClientLifecycle(app);
        billing.create();
        // Idling runs the setup and query callbacks that were posted to the main looper, so both
        // LiveData values are set.
        shadowOf(getMainLooper()).idle();
        // Setup OK: the stand-in's two subscriptions and no purchases (unpaid).
        assertEquals(new HashSet<>(Arrays.asList("vpn2002", "vpn20021")), billing.skuDetailsLiveData.getValue().keySet());
        assertTrue(billing.purchasesLiveData.getValue().isEmpty());

        // The listener is read before the client is replaced, so updates still reach billing's own
        // handler.
        PurchasesUpdatedListener purchases = ReflectionHelpers.getField(billing.billingClient, "listener");
        billing.billingClient = new Client();
        // Purchase state 1 is PURCHASED and 2 is PENDING, so only the first Paid here is purchased
        // and not yet acknowledged.
        List<Purchase> update = Arrays.asList(new Paid(1, false), new Paid(1, true), new Paid(2, false));
        // Codes 1, 3, 5 and 7 are USER_CANCELED, BILLING_UNAVAILABLE, DEVELOPER_ERROR and
        // ITEM_ALREADY_OWNED. None of them may lead to an acknowledge.
        for (int code : new int[]{1, 3, 5, 7}) {
            purchases.onPurchasesUpdated(new BillingResult(code, ""), update);
        }
        // An OK result with a null list also acknowledges nothing.
        purchases.onPurchasesUpdated(new BillingResult(0, ""), null);
        assertEquals(0, acknowledged);
        // OK: only the purchased, unacknowledged one is acknowledged, then purchases are queried again.
        owned = Collections.singletonList(new Paid(1, true));
        purchases.onPurchasesUpdated(new BillingResult(0, ""), update);
        assertEquals(1, acknowledged);
        shadowOf(getMainLooper()).idle();
        // The repeated query returns owned, and its result reaches the LiveData only after the
        // main looper idles.
        assertEquals(owned, billing.purchasesLiveData.getValue());

        // SKU details: an error code publishes nothing; OK without a list publishes an empty map.
        skuCode = 6;
        billing.querySkuDetails();
        shadowOf(getMainLooper()).idle();
        // After code 6, the map still holds the two SKUs from setup.
        assertEquals(2, billing.skuDetailsLiveData.getValue().size());
        skuCode = 0;
        billing.querySkuDetails();
        shadowOf(getMainLooper()).idle();
        // Client always passes a null list, so an OK answer replaces the map with an empty one.
        assertTrue(billing.skuDetailsLiveData.getValue().isEmpty());
    }

    /** The stand-in client with the store's answers set by the test. */
    class Client extends BillingClient {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            acknowledged++;
            // Counts the call, then hands it to BillingClient's own implementation.
            super.acknowledgePurchase(params, listener);
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            // Returns whatever the test last put into owned.
            return new Purchase.PurchasesResult(owned);
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            // Sends a null details list whatever the code, so only skuCode decides the outcome.
            listener.onSkuDetailsResponse(new BillingResult(skuCode, ""), null);
        }
    }

    /** A purchase in the given state (the billing stand-in itself never has one). */
    public static class Paid extends Purchase {
        private final int state;
        private final boolean acknowledged;

        /**
         * The overrides below return these values, together with a fixed token, order id and
         * purchase time.
         */
        public Paid(int state, boolean acknowledged) {
            this.state = state;
            this.acknowledged = acknowledged;
        }

        public int getPurchaseState() {
            return state;
        }

        public boolean isAcknowledged() {
            return acknowledged;
        }

        public String getPurchaseToken() {
            return "token";
        }

        public String getOrderId() {
            return "order";
        }

        public long getPurchaseTime() {
            return 1L;
        }
    }
}
