// Stand-in for the Play Billing library's BillingClient: it talks in-process to the PlayStore
// stand-in, which is always there, so a connection is set up at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;

public final class c {
  private final p purchasesUpdatedListener;
  private volatile f_2 stateListener;
  private volatile boolean ready;

  private c(p purchasesUpdatedListener) {
    this.purchasesUpdatedListener = purchasesUpdatedListener;
  }

  public static Builder f(Context context) {
    return new Builder();
  }

  public static final class Builder {
    private p purchasesUpdatedListener;

    /** Enables pending purchases; the store stand-in makes none. */
    public Builder b() {
      return this;
    }

    public Builder c(p purchasesUpdatedListener) {
      this.purchasesUpdatedListener = purchasesUpdatedListener;
      return this;
    }

    public c a() {
      return new c(purchasesUpdatedListener);
    }
  }

  /** Starts the connection: setup finishes with 0 at once. */
  public void i(f_2 listener) {
    stateListener = listener;
    ready = true;
    PlayStore.connect(this);
    listener.a(new BillingResult(0));
  }

  /** Ends the connection. */
  public void c() {
    ready = false;
    PlayStore.disconnect(this);
  }

  public boolean d() {
    return ready;
  }

  void disconnected() {
    ready = false;
    stateListener.b();
  }

  /**
   * Launches the flow of the first product: 0 when it starts, 5 for a subscription without one of
   * its offer tokens. How it ends reaches the purchases-updated listener later, on the main thread.
   */
  public BillingResult e(Activity activity, g_2 params) {
    g_2.b product = params.products.get(0);
    ProductDetails details = product.productDetails;
    if ("subs".equals(details.d())) {
      boolean offered = false;
      for (ProductDetails.SubscriptionOfferDetails offer : details.e()) {
        offered |= offer.b().equals(product.offerToken);
      }
      if (!offered) {
        return new BillingResult(5);
      }
    }
    Purchase purchase = PlayStore.buy(details, activity.getPackageName());
    new Handler(Looper.getMainLooper()).post(() -> purchasesUpdatedListener.a(
        new BillingResult(purchase == null ? 1 : 0),
        purchase == null ? null : Collections.singletonList(purchase)));
    return new BillingResult(0);
  }

  public BillingResult a(a params) {
    return new BillingResult(PlayStore.acknowledge(params.purchaseToken));
  }

  public k_2 b(i_2 params) {
    return new k_2(new BillingResult(PlayStore.consume(params.purchaseToken)));
  }

  public m c(q params) {
    return new m(PlayStore.find(params.products));
  }

  public void h(r params, n listener) {
    listener.a(new BillingResult(0), PlayStore.owned(params.productType));
  }
}
