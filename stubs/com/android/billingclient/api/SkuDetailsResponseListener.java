// Stand-in for Google Play Billing, written for this project: a listener that receives the zero-price SKU list.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
