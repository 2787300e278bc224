// Stand-in for the Play Billing library's client-state listener.
package com.android.billingclient.api;

public interface f_2 {
  /** Setup finished with this result. */
  void a(BillingResult billingResult);

  /** The billing service dropped the connection. */
  void b();
}
