// Stand-in for the Play Billing library's ProductDetails: a catalogue product with its one-time
// offer (in-app) or its subscription offers and their pricing phases.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
  private final String productId;
  private final String productType;
  private final String title;
  private final String name;
  private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
  private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

  /**
   * Play Billing builds ProductDetails from the store's JSON and offers no public constructor like
   * this one. This stub also has no getDescription.
   */
  public ProductDetails(String productId, String productType, String title, String name,
      OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails,
      List<SubscriptionOfferDetails> subscriptionOfferDetails) {
    this.productId = productId;
    this.productType = productType;
    this.title = title;
    this.name = name;
    this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    this.subscriptionOfferDetails = subscriptionOfferDetails;
  }

  public String getName() {
    return name;
  }

  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
    return oneTimePurchaseOfferDetails;
  }

  public String getProductId() {
    return productId;
  }

  /** "inapp" or "subs". */
  public String getProductType() {
    return productType;
  }

  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    return subscriptionOfferDetails;
  }

  public String getTitle() {
    return title;
  }

  public static final class OneTimePurchaseOfferDetails {
    private final String formattedPrice;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public OneTimePurchaseOfferDetails(
        String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
      this.formattedPrice = formattedPrice;
      this.priceAmountMicros = priceAmountMicros;
      this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getFormattedPrice() {
      return formattedPrice;
    }

    public long getPriceAmountMicros() {
      return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
      return priceCurrencyCode;
    }
  }

  public static final class SubscriptionOfferDetails {
    private final String offerToken;
    private final List<String> offerTags;
    private final PricingPhases pricingPhases;

    public SubscriptionOfferDetails(
        String offerToken, List<String> offerTags, List<PricingPhase> pricingPhases) {
      this.offerToken = offerToken;
      this.offerTags = offerTags;
      this.pricingPhases = new PricingPhases(pricingPhases);
    }

    public List<String> getOfferTags() {
      return offerTags;
    }

    public String getOfferToken() {
      return offerToken;
    }

    public PricingPhases getPricingPhases() {
      return pricingPhases;
    }
  }

  public static final class PricingPhases {
    private final List<PricingPhase> pricingPhaseList;

    PricingPhases(List<PricingPhase> pricingPhaseList) {
      this.pricingPhaseList = pricingPhaseList;
    }

    public List<PricingPhase> getPricingPhaseList() {
      return pricingPhaseList;
    }
  }

  public static final class PricingPhase {
    private final String formattedPrice;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String billingPeriod;
    private final int billingCycleCount;
    private final int recurrenceMode;

    public PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode,
        String billingPeriod, int billingCycleCount, int recurrenceMode) {
      this.formattedPrice = formattedPrice;
      this.priceAmountMicros = priceAmountMicros;
      this.priceCurrencyCode = priceCurrencyCode;
      this.billingPeriod = billingPeriod;
      this.billingCycleCount = billingCycleCount;
      this.recurrenceMode = recurrenceMode;
    }

    public int getBillingCycleCount() {
      return billingCycleCount;
    }

    public String getBillingPeriod() {
      return billingPeriod;
    }

    public String getFormattedPrice() {
      return formattedPrice;
    }

    public long getPriceAmountMicros() {
      return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
      return priceCurrencyCode;
    }

    public int getRecurrenceMode() {
      return recurrenceMode;
    }
  }
}
