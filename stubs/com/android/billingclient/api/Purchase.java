// Stand-in for Google Play Billing, written for this project: an owned purchase. The
// stand-in store has none; they exist only when a test calls BillingClient.addTestPurchase.
// getOriginalJson() is built from the fields below, in the shape of Play's purchase JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Purchase {
    public interface PurchaseState { int PURCHASED = 1; }

    final String type;
    private final List<String> products;
    private final String token, orderId;
    private final long time;
    private final boolean autoRenewing;
    volatile boolean acknowledged;

    Purchase(String productId, String type, long time, boolean autoRenewing, int n) {
        this.products = Collections.singletonList(productId);
        this.type = type;
        this.time = time;
        this.autoRenewing = autoRenewing;
        this.token = "test-token-" + n + "-" + productId;
        this.orderId = "GPA.0000-0000-0000-" + n;
    }

    public List<String> getProducts() { return products; }
    public ArrayList<String> getSkus() { return new ArrayList<>(products); }
    public String getPurchaseToken() { return token; }
    public String getOrderId() { return orderId; }
    public long getPurchaseTime() { return time; }
    public int getPurchaseState() { return PurchaseState.PURCHASED; }
    public boolean isAcknowledged() { return acknowledged; }
    public boolean isAutoRenewing() { return autoRenewing; }

    public String getOriginalJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", orderId);
        m.put("productId", products.get(0));
        m.put("productIds", new JSONArray(products));
        m.put("purchaseTime", time);
        m.put("purchaseState", 0); // Play's JSON writes 0 for "purchased"
        m.put("purchaseToken", token);
        m.put("quantity", 1);
        m.put("autoRenewing", autoRenewing);
        m.put("acknowledged", acknowledged);
        return new JSONObject(m).toString();
    }
}
