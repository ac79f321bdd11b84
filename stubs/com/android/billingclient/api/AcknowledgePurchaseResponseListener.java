// Stand-in for Google Play Billing, written for this project: a listener that receives the (always OK) acknowledge result.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
