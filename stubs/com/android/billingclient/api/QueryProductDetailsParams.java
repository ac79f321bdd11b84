// Stand-in for Google Play Billing, written for this project: the product ids (and
// types) a product-details query asks the stand-in store about.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;
    private QueryProductDetailsParams(List<Product> products) { this.products = products; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<Product> products = new ArrayList<>();
        private Builder() {}
        public Builder setProductList(List<Product> list) { products = new ArrayList<>(list); return this; }
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(products); }
    }

    public static final class Product {
        final String id, type;
        private Product(String id, String type) { this.id = id; this.type = type; }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private String id, type;
            private Builder() {}
            public Builder setProductId(String productId) { id = productId; return this; }
            public Builder setProductType(String productType) { type = productType; return this; }
            /**
             * An unset id or type stays null in this stub, whereas Play Billing's build() throws
             * IllegalArgumentException.
             */
            public Product build() { return new Product(id, type); }
        }
    }
}
