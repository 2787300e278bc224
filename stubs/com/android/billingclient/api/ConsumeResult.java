// Stand-in for the Play Billing library's consume result.
package com.android.billingclient.api;

public final class ConsumeResult {
  private final BillingResult billingResult;

  ConsumeResult(BillingResult billingResult) {
    this.billingResult = billingResult;
  }

  public BillingResult getBillingResult() {
    return billingResult;
  }
}
