// Stand-in for Google Play Billing, written for this project: the token of the purchase to
// acknowledge.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    final String token;
    private AcknowledgePurchaseParams(String token) { this.token = token; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String token;
        private Builder() {}
        public Builder setPurchaseToken(String value) { token = value; return this; }
        public AcknowledgePurchaseParams build() { return new AcknowledgePurchaseParams(token); }
    }
}
