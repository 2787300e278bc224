// Stand-in for the Play Billing library's product-details query parameters and their products.
package com.android.billingclient.api;

import java.util.List;

public final class q {
  final List<b> products;

  private q(List<b> products) {
    this.products = products;
  }

  public static Builder a() {
    return new Builder();
  }

  public static final class Builder {
    private List<b> products;

    public Builder b(List<b> products) {
      this.products = products;
      return this;
    }

    public q a() {
      return new q(products);
    }
  }

  /** One product asked for: its id and type ("inapp" or "subs"). */
  public static final class b {
    final String productId;
    final String productType;

    private b(String productId, String productType) {
      this.productId = productId;
      this.productType = productType;
    }

    public static Builder a() {
      return new Builder();
    }

    public static final class Builder {
      private String productId;
      private String productType;

      public Builder b(String productId) {
        this.productId = productId;
        return this;
      }

      public Builder c(String productType) {
        this.productType = productType;
        return this;
      }

      public b a() {
        return new b(productId, productType);
      }
    }
  }
}
