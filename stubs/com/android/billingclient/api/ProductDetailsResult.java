// Stand-in for the Play Billing library's product-details query result.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetailsResult {
  private final List<ProductDetails> productDetailsList;

  ProductDetailsResult(List<ProductDetails> productDetailsList) {
    this.productDetailsList = productDetailsList;
  }

  public List<ProductDetails> getProductDetailsList() {
    return productDetailsList;
  }
}
