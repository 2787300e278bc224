// Stand-in for the Play Billing library's Purchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
  private final String orderId;
  private final String packageName;
  private final List<String> products;
  private final long purchaseTime;
  private final int purchaseState;
  private final String purchaseToken;
  private final int quantity;
  private volatile boolean acknowledged;

  /**
   * Takes each field directly and a single product, unlike the library's Purchase, which is parsed
   * from purchase JSON and a signature.
   */
  public Purchase(String orderId, String packageName, String productId, long purchaseTime,
      int purchaseState, String purchaseToken, int quantity) {
    this.orderId = orderId;
    this.packageName = packageName;
    this.products = Collections.singletonList(productId);
    this.purchaseTime = purchaseTime;
    this.purchaseState = purchaseState;
    this.purchaseToken = purchaseToken;
    this.quantity = quantity;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getPackageName() {
    return packageName;
  }

  public List<String> getProducts() {
    return products;
  }

  /** 0 unspecified, 1 purchased, 2 pending. */
  public int getPurchaseState() {
    return purchaseState;
  }

  public long getPurchaseTime() {
    return purchaseTime;
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }

  public int getQuantity() {
    return quantity;
  }

  public boolean isAcknowledged() {
    return acknowledged;
  }

  void acknowledge() {
    acknowledged = true;
  }
}
