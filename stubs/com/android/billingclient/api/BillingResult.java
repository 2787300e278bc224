// Stand-in for the Play Billing library's BillingResult: the response code of a billing call.
package com.android.billingclient.api;

public final class BillingResult {
  private final int responseCode;

  public BillingResult(int responseCode) {
    this.responseCode = responseCode;
  }

  /** The response code: 0 ok, 1 user canceled, 5 developer error, 8 item not owned, … */
  public int getResponseCode() {
    return responseCode;
  }

  @Override
  public String toString() {
    return "BillingResult(responseCode=" + responseCode + ")";
  }
}
