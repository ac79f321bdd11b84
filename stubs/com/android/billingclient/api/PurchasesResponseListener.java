// Stand-in for Google Play Billing, written for this project: a listener that receives owned purchases (empty unless a test added one).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
