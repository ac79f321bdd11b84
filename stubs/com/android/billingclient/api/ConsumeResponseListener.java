// Stand-in for Google Play Billing, written for this project: a listener that receives the (always OK) consume result.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
