// Stand-in for the Play Billing library's consume parameters.
package com.android.billingclient.api;

public final class i_2 {
  final String purchaseToken;

  private i_2(String purchaseToken) {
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

    public i_2 a() {
      return new i_2(purchaseToken);
    }
  }
}
