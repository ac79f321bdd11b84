// Stand-in for Google Play Billing, written for this project: a listener that is notified when the stand-in client's (always successful) setup finishes.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
