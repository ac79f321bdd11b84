// Stand-in for Google Play Billing, written for this project: an (old-style) SKU as the
// stand-in store lists it - title and description are the id, the price is zero (USD),
// subscriptions are monthly with no trial and no introductory price.
// Only the id and type are fields, so a Gson round trip (as the app does) keeps it whole.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku, type;

    SkuDetails(String sku, String type) { this.sku = sku; this.type = type; }

    public String getSku() { return sku; }
    public String getType() { return type; }
    public String getTitle() { return sku; }
    public String getDescription() { return sku; }
    public String getPrice() { return "$0.00"; }
    public long getPriceAmountMicros() { return 0L; }
    public String getPriceCurrencyCode() { return "USD"; }
    public String getSubscriptionPeriod() { return BillingClient.SkuType.SUBS.equals(type) ? "P1M" : ""; }
    public String getFreeTrialPeriod() { return ""; }
    public String getIntroductoryPrice() { return ""; }
    public long getIntroductoryPriceAmountMicros() { return 0L; }
    public String getIntroductoryPricePeriod() { return ""; }
    public int getIntroductoryPriceCycles() { return 0; }
}
