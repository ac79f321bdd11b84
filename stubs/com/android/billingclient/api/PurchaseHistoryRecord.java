// Stand-in for Google Play Billing, written for this project: a purchase-history entry,
// made from a test-added Purchase. toString() is "PurchaseHistoryRecord. Json: " + the JSON,
// as the app strips that prefix and parses the rest.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) { this.purchase = purchase; }

    public List<String> getProducts() { return purchase.getProducts(); }
    public ArrayList<String> getSkus() { return purchase.getSkus(); }
    public String getPurchaseToken() { return purchase.getPurchaseToken(); }
    public long getPurchaseTime() { return purchase.getPurchaseTime(); }
    public String getDeveloperPayload() { return ""; }
    public String getOriginalJson() { return purchase.getOriginalJson(); }
    @Override public String toString() { return "PurchaseHistoryRecord. Json: " + getOriginalJson(); }
}
