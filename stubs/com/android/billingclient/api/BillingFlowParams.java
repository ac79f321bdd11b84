// Stand-in for Google Play Billing, written for this project: what to buy in a purchase
// flow. The stand-in store always declines the flow, so the chosen item is not kept.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    private BillingFlowParams() {}
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private Builder() {}
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { return this; }
        public Builder setSkuDetails(SkuDetails skuDetails) { return this; }
        public BillingFlowParams build() { return new BillingFlowParams(); }
    }

    public static final class ProductDetailsParams {
        private ProductDetailsParams() {}
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private Builder() {}
            public Builder setProductDetails(ProductDetails details) { return this; }
            public ProductDetailsParams build() { return new ProductDetailsParams(); }
        }
    }
}
