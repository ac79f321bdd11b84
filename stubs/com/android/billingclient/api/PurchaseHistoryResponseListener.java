// Stand-in for Google Play Billing, written for this project: a listener that receives purchase history (empty unless a test added a purchase).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
