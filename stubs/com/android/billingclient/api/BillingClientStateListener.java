// Stand-in for the Play Billing library's client-state listener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
  /** Setup finished with this result. */
  void onBillingSetupFinished(BillingResult billingResult);

  /** The billing service dropped the connection. */
  void onBillingServiceDisconnected();
}
