// Stand-in for the Play Billing library's purchases-query parameters.
package com.android.billingclient.api;

public final class r {
  final String productType;

  private r(String productType) {
    this.productType = productType;
  }

  public static Builder a() {
    return new Builder();
  }

  public static final class Builder {
    private String productType;

    public Builder b(String productType) {
      this.productType = productType;
      return this;
    }

    public r a() {
      return new r(productType);
    }
  }
}
