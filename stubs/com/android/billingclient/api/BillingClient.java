// Stand-in for Google Play Billing, written for this project (no Google Play here).
// A billing client whose store has nothing paid for: setup succeeds, product queries list
// each asked id at zero price, owned/history queries are empty, and every purchase flow is
// cancelled. Results arrive on the main looper, as with the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    public interface BillingResponseCode { int OK = 0; int USER_CANCELED = 1; }
    public interface ProductType { String SUBS = "subs"; String INAPP = "inapp"; }
    public interface SkuType { String SUBS = "subs"; String INAPP = "inapp"; }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        Builder() {}
        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    static BillingResult ok() { return new BillingResult(BillingResponseCode.OK, ""); }
    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public boolean isReady() { return ready; }
    public void endConnection() { ready = false; }

    public void startConnection(BillingClientStateListener l) {
        ready = true;
        post(() -> l.onBillingSetupFinished(ok()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
        List<ProductDetails> out = new ArrayList<>();
        for (QueryProductDetailsParams.Product q : p.products) out.add(new ProductDetails(q.id, q.type));
        post(() -> l.onProductDetailsResponse(ok(), out));
    }

    public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
        List<SkuDetails> out = new ArrayList<>();
        for (String id : p.skus) out.add(new SkuDetails(id, p.type));
        post(() -> l.onSkuDetailsResponse(ok(), out));
    }

    public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { queryPurchasesAsync(p.type, l); }

    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        List<Purchase> out = owned(type);
        post(() -> l.onQueryPurchasesResponse(ok(), out));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> out = new ArrayList<>();
        for (Purchase x : owned(p.type)) out.add(new PurchaseHistoryRecord(x));
        post(() -> l.onPurchaseHistoryResponse(ok(), out));
    }

    /** Returns OK (the flow "opened"), then the user cancels: USER_CANCELED, no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null)
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
        for (Purchase x : TEST_PURCHASES) if (x.getPurchaseToken().equals(p.token)) x.acknowledged = true;
        post(() -> l.onAcknowledgePurchaseResponse(ok()));
    }

    public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
        post(() -> l.onConsumeResponse(ok(), p.token));
    }

    private static List<Purchase> owned(String type) {
        List<Purchase> out = new ArrayList<>();
        for (Purchase x : TEST_PURCHASES) if (java.util.Objects.equals(x.type, type)) out.add(x);
        return out;
    }

    // ---- TEST-ONLY HOOK. Only a test's own call may use these; no app code calls them. ----
    // The store owns nothing until a test adds a purchase here; queryPurchasesAsync and
    // queryPurchaseHistoryAsync then report it (state PURCHASED, not yet acknowledged).
    private static final List<Purchase> TEST_PURCHASES = new CopyOnWriteArrayList<>();

    /** TEST ONLY: makes the store report an owned purchase of productId ("subs" or "inapp"). */
    public static Purchase addTestPurchase(String productId, String productType, long purchaseTime, boolean autoRenewing) {
        Purchase x = new Purchase(productId, productType, purchaseTime, autoRenewing, TEST_PURCHASES.size() + 1);
        TEST_PURCHASES.add(x);
        return x;
    }

    /** TEST ONLY: forgets every purchase added by addTestPurchase. */
    public static void clearTestPurchases() { TEST_PURCHASES.clear(); }
}
