// Stand-in for the Play Billing library's billing-flow parameters and their product parameters.
package com.android.billingclient.api;

import java.util.List;

public final class g_2 {
  final List<b> products;

  private g_2(List<b> products) {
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

    public g_2 a() {
      return new g_2(products);
    }
  }

  /** The product to buy, with the offer token a subscription is bought under. */
  public static final class b {
    final ProductDetails productDetails;
    final String offerToken;

    private b(ProductDetails productDetails, String offerToken) {
      this.productDetails = productDetails;
      this.offerToken = offerToken;
    }

    public static Builder a() {
      return new Builder();
    }

    public static final class Builder {
      private ProductDetails productDetails;
      private String offerToken;

      public Builder c(ProductDetails productDetails) {
        this.productDetails = productDetails;
        return this;
      }

      public Builder b(String offerToken) {
        this.offerToken = offerToken;
        return this;
      }

      public b a() {
        return new b(productDetails, offerToken);
      }
    }
  }
}
