// Stand-in for the Play Billing library's product-details query result.
package com.android.billingclient.api;

import java.util.List;

public final class m {
  private final List<ProductDetails> productDetailsList;

  m(List<ProductDetails> productDetailsList) {
    this.productDetailsList = productDetailsList;
  }

  public List<ProductDetails> a() {
    return productDetailsList;
  }
}
