// Stand-in for Google Play Billing, written for this project: the SKU ids and type an
// (old-style) SKU-details query asks the stand-in store about.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    final List<String> skus;
    final String type;
    private SkuDetailsParams(List<String> skus, String type) { this.skus = skus; this.type = type; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<String> skus = new ArrayList<>();
        private String type;
        private Builder() {}
        public Builder setSkusList(List<String> list) { skus = new ArrayList<>(list); return this; }
        public Builder setType(String skuType) { type = skuType; return this; }
        public SkuDetailsParams build() { return new SkuDetailsParams(skus, type); }
    }
}
