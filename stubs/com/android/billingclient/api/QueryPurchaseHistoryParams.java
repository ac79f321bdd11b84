// Stand-in for Google Play Billing, written for this project: the product type ("subs"/"inapp")
// whose purchase history is asked for.
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
    final String type;
    private QueryPurchaseHistoryParams(String type) { this.type = type; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String type;
        private Builder() {}
        public Builder setProductType(String value) { type = value; return this; }
        public QueryPurchaseHistoryParams build() { return new QueryPurchaseHistoryParams(type); }
    }
}
