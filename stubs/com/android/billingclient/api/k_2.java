// Stand-in for the Play Billing library's consume result.
package com.android.billingclient.api;

public final class k_2 {
  private final BillingResult billingResult;

  k_2(BillingResult billingResult) {
    this.billingResult = billingResult;
  }

  public BillingResult getBillingResult() {
    return billingResult;
  }
}
