// Stand-in for Google Play Billing, written for this project: a product as the stand-in
// store lists it - title, name and description are the id, the price is zero (USD).
// "subs" products carry one monthly subscription offer; "inapp" ones a one-time offer.
package com.android.billingclient.api;

import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String id, type;

    ProductDetails(String id, String type) { this.id = id; this.type = type; }

    public String getProductId() { return id; }
    public String getProductType() { return type; }
    public String getTitle() { return id; }
    public String getName() { return id; }
    public String getDescription() { return id; }

    @Nullable public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(type) ? null : new OneTimePurchaseOfferDetails();
    }

    @Nullable public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(type) ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    public static final class OneTimePurchaseOfferDetails {
        OneTimePurchaseOfferDetails() {}
        public String getFormattedPrice() { return "$0.00"; }
        public long getPriceAmountMicros() { return 0L; }
        public String getPriceCurrencyCode() { return "USD"; }
    }

    public static final class SubscriptionOfferDetails {
        SubscriptionOfferDetails() {}
        public PricingPhases getPricingPhases() { return new PricingPhases(); }
    }

    public static final class PricingPhases {
        PricingPhases() {}
        public List<PricingPhase> getPricingPhaseList() { return Collections.singletonList(new PricingPhase()); }
    }

    public static final class PricingPhase {
        PricingPhase() {}
        public String getBillingPeriod() { return "P1M"; }
    }
}
