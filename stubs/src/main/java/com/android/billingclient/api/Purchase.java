// Stand-in for Play Billing's Purchase: only its getters, abstract, so no stand-in code can make one (the
// BillingClient stand-in never reports a purchase); only tests may subclass it.
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public abstract int getPurchaseState();

    public abstract boolean isAcknowledged();

    public abstract String getPurchaseToken();

    public abstract String getOrderId();

    public abstract long getPurchaseTime();

    /** The answer of queryPurchases (always OK, so only the list is kept). */
    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        public PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
