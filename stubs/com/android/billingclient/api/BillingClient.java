// Stand-in for the Play Billing library's BillingClient: it talks in-process to the PlayStore
// stand-in, which is always there, so a connection is set up at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;

public final class BillingClient {
  private final PurchasesUpdatedListener purchasesUpdatedListener;
  private volatile BillingClientStateListener stateListener;
  private volatile boolean ready;

  private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
    this.purchasesUpdatedListener = purchasesUpdatedListener;
  }

  /**
   * The context is ignored here, unlike Play Billing, whose client needs it to reach the store.
   */
  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public static final class Builder {
    private PurchasesUpdatedListener purchasesUpdatedListener;

    /** Enables pending purchases; the store stand-in makes none. */
    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
      this.purchasesUpdatedListener = purchasesUpdatedListener;
      return this;
    }

    /**
     * Nothing is checked here; Play Billing's build() throws when no purchases-updated listener
     * was set.
     */
    public BillingClient build() {
      return new BillingClient(purchasesUpdatedListener);
    }
  }

  /** Starts the connection: setup finishes with 0 at once. */
  public void startConnection(BillingClientStateListener listener) {
    stateListener = listener;
    ready = true;
    PlayStore.connect(this);
    listener.onBillingSetupFinished(new BillingResult(0));
  }

  /** Ends the connection. */
  public void endConnection() {
    ready = false;
    PlayStore.disconnect(this);
  }

  public boolean isReady() {
    return ready;
  }

  void disconnected() {
    ready = false;
    stateListener.onBillingServiceDisconnected();
  }

  /**
   * Launches the flow of the first product: 0 when it starts, 5 for a subscription without one of
   * its offer tokens. How it ends reaches the purchases-updated listener later, on the main thread.
   */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    BillingFlowParams.ProductDetailsParams product = params.products.get(0);
    ProductDetails details = product.productDetails;
    if ("subs".equals(details.getProductType())) {
      boolean offered = false;
      for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
        offered |= offer.getOfferToken().equals(product.offerToken);
      }
      if (!offered) {
        return new BillingResult(5);
      }
    }
    Purchase purchase = PlayStore.buy(details, activity.getPackageName());
    new Handler(Looper.getMainLooper()).post(() -> purchasesUpdatedListener.onPurchasesUpdated(
        new BillingResult(purchase == null ? 1 : 0),
        purchase == null ? null : Collections.singletonList(purchase)));
    return new BillingResult(0);
  }

  public BillingResult acknowledgePurchase(AcknowledgePurchaseParams params) {
    return new BillingResult(PlayStore.acknowledge(params.purchaseToken));
  }

  public ConsumeResult consumePurchase(ConsumeParams params) {
    return new ConsumeResult(new BillingResult(PlayStore.consume(params.purchaseToken)));
  }

  public ProductDetailsResult queryProductDetails(QueryProductDetailsParams params) {
    return new ProductDetailsResult(PlayStore.find(params.products));
  }

  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
    listener.onQueryPurchasesResponse(new BillingResult(0), PlayStore.owned(params.productType));
  }
}
