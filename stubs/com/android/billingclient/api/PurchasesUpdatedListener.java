// Stand-in for Google Play Billing, written for this project: a listener that receives the outcome of a purchase flow (always USER_CANCELED, purchases null).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
