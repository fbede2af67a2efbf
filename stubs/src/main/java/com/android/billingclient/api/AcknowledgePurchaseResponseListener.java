// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (called by the BillingClient stand-in).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
