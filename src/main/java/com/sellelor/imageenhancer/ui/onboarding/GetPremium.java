/*
 * Looks up a product's store price over a short-lived billing connection and returns it as one
 * formatted string. getPrice opens a new client for each call and queries the product as an in-app
 * item for lifetime or as a subscription otherwise. Each matching result goes through formatPrice
 * to the listener, and then the connection is ended. The listener is called only on success, so
 * callers that get no answer must cope with hearing nothing.
 */
package com.sellelor.imageenhancer.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

public class GetPremium {
    Context mContext;
    Activity activity;

    public interface PriceListener {
        void gotPrice(String price);
    }

    public GetPremium(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
    }

    //********** asks billing for the price of sku and answers it in the format BrowserData splits ***********
    public void getPrice(Context context, final String type, final String sku, final PriceListener priceListener) {
        // The purchases listener is empty because this client only reads prices and never launches
        // a purchase.
        final BillingClient billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, purchases) -> { })
                .enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d("getPremiumPrice", "billing setup failed: " + billingResult.getDebugMessage());
                    return;
                }
                // The type string picks the product kind: lifetime is a one-time product, while
                // monthly and 6month are subscriptions.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(sku))
                        .setType(type.equals("lifetime") ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS)
                        .build();
                billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                    try {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails details : skuDetailsList) {
                                if (sku.equals(details.getSku())) {
                                    String price = formatPrice(type, details);
                                    Log.d("getPremiumPrice", type + " : " + price);
                                    priceListener.gotPrice(price);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after every query result, successful or not, so each query closes its
                    // connection.
                    billingClient.endConnection();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    // lifetime: "price"; monthly: "price b;b micros c;c period"; 6month: "price b;b micros c;c period c;c trial"
    static String formatPrice(String type, SkuDetails details) {
        if (type.equals("lifetime")) {
            return details.getPrice();
        }
        // Example: price $4.99, micros 4990000 and period P1M give $4.99b;b4990000c;cP1M for
        // monthly. For 6month, $19.99 with period P6M and a P3D trial gives
        // $19.99b;b19990000c;cP6Mc;cP3D.
        String price = details.getPrice() + "b;b" + details.getPriceAmountMicros() + "c;c" + details.getSubscriptionPeriod();
        return type.equals("6month") ? price + "c;c" + details.getFreeTrialPeriod() : price;
    }
}
