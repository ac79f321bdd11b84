// Stand-in for Google Play Billing, written for this project: the product type ("subs"/"inapp")
// whose owned purchases are asked for.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String type;
    private QueryPurchasesParams(String type) { this.type = type; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String type;
        private Builder() {}
        public Builder setProductType(String value) { type = value; return this; }
        public QueryPurchasesParams build() { return new QueryPurchasesParams(type); }
    }
}
