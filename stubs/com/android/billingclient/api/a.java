// Stand-in for the Play Billing library's acknowledge-purchase parameters.
package com.android.billingclient.api;

public final class a {
  final String purchaseToken;

  private a(String purchaseToken) {
    this.purchaseToken = purchaseToken;
  }

  public static Builder b() {
    return new Builder();
  }

  public static final class Builder {
    private String purchaseToken;

    public Builder b(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    public a a() {
      return new a(purchaseToken);
    }
  }
}
