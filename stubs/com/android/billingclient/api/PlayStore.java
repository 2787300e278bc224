// Stand-in for the Play Store's billing service behind the BillingClient. It answers unpaid: a
// launched flow ends user-canceled with no purchases, and nothing is owned. Products come from a
// catalogue that the example or a test fills with add(); only a test's own call makes the next
// flow paid (payNextFlow), a purchase owned (own) or the service connection drop (dropConnection).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayStore {
  private static final Map<String, ProductDetails> catalogue = new HashMap<>();
  private static final Map<String, Purchase> owned = new LinkedHashMap<>();
  private static final List<BillingClient> connected = new ArrayList<>();
  private static boolean payNextFlow;

  private PlayStore() {}

  public static synchronized void add(ProductDetails product) {
    catalogue.put(product.getProductId(), product);
  }

  public static synchronized void own(Purchase purchase) {
    owned.put(purchase.getPurchaseToken(), purchase);
  }

  public static synchronized void payNextFlow() {
    payNextFlow = true;
  }

  public static void dropConnection() {
    List<BillingClient> dropped;
    synchronized (PlayStore.class) {
      dropped = new ArrayList<>(connected);
      connected.clear();
    }
    for (BillingClient client : dropped) {
      client.disconnected();
    }
  }

  /** Empties the catalogue and the owned purchases, and forgets the clients. */
  public static synchronized void clear() {
    catalogue.clear();
    owned.clear();
    connected.clear();
    payNextFlow = false;
  }

  static synchronized void connect(BillingClient client) {
    connected.add(client);
  }

  static synchronized void disconnect(BillingClient client) {
    connected.remove(client);
  }

  static synchronized List<ProductDetails> find(List<QueryProductDetailsParams.Product> products) {
    List<ProductDetails> found = new ArrayList<>();
    for (QueryProductDetailsParams.Product product : products) {
      ProductDetails details = catalogue.get(product.productId);
      if (details != null && details.getProductType().equals(product.productType)) {
        found.add(details);
      }
    }
    return found;
  }

  /** Ends a flow: paid once after payNextFlow(), and then owned; else null, canceled. */
  static synchronized Purchase buy(ProductDetails product, String packageName) {
    if (!payNextFlow) {
      return null;
    }
    payNextFlow = false;
    String token = UUID.randomUUID().toString();
    Purchase purchase = new Purchase("GPA." + token.substring(0, 8), packageName, product.getProductId(),
        System.currentTimeMillis(), 1, token, 1);
    owned.put(token, purchase);
    return purchase;
  }

  static synchronized List<Purchase> owned(String productType) {
    List<Purchase> purchases = new ArrayList<>();
    for (Purchase purchase : owned.values()) {
      ProductDetails product = catalogue.get(purchase.getProducts().get(0));
      if (product != null && product.getProductType().equals(productType)) {
        purchases.add(purchase);
      }
    }
    return purchases;
  }

  /** 0 when the token is owned, else 8 (item not owned). */
  static synchronized int acknowledge(String purchaseToken) {
    Purchase purchase = owned.get(purchaseToken);
    if (purchase == null) {
      return 8;
    }
    purchase.acknowledge();
    return 0;
  }

  static synchronized int consume(String purchaseToken) {
    return owned.remove(purchaseToken) == null ? 8 : 0;
  }
}
