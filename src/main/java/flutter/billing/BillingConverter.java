/*
 * Converts Play Billing library objects into the Messages types sent over the Flutter channels.
 * Library response numbers become ResponseCode constants, a ProductDetails becomes a
 * ProductDetailsMessage with nested one-time and subscription offers, and a Purchase becomes a
 * PurchaseMessage. Every converter is reached through the single companion instance. Each one
 * fills a Messages builder and calls build(), which throws IllegalStateException if a required
 * field is still unset or was given null, so each library getter feeding a required field must
 * return a value.
 */
package flutter.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class BillingConverter {
  /**
   * The only Companion instance, since its constructor is private; callers reach every converter
   * through it.
   */
  public static final Companion companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    /**
     * Takes the billing library's BillingResult, not Messages.BillingResult. Inputs -3 to 8 map to
     * named codes, except 6. Any value not listed, including 6, becomes error. The enum's wire code
     * differs from the input number: input 0 becomes ok, which is sent as 3.
     */
    public final Messages.BillingResult toBillingResult(BillingResult result) {
      Messages.ResponseCode responseCode;
      switch (result.getResponseCode()) {
        case -3:
          responseCode = Messages.ResponseCode.serviceTimeout;
          break;
        case -2:
          responseCode = Messages.ResponseCode.featureNotSupported;
          break;
        case -1:
          responseCode = Messages.ResponseCode.serviceDisconnected;
          break;
        case 0:
          responseCode = Messages.ResponseCode.ok;
          break;
        case 1:
          responseCode = Messages.ResponseCode.userCanceled;
          break;
        case 2:
          responseCode = Messages.ResponseCode.serviceUnavailable;
          break;
        case 3:
          responseCode = Messages.ResponseCode.billingUnavailable;
          break;
        case 4:
          responseCode = Messages.ResponseCode.itemUnavailable;
          break;
        case 5:
          responseCode = Messages.ResponseCode.developerError;
          break;
        case 7:
          responseCode = Messages.ResponseCode.itemAlreadyOwned;
          break;
        case 8:
          responseCode = Messages.ResponseCode.itemNotOwned;
          break;
        default:
          responseCode = Messages.ResponseCode.error;
          break;
      }

      // build() rejects only a null response code, and that cannot occur because every switch
      // branch above assigns a constant. Nothing else from the library result is copied into the
      // message.
      Messages.BillingResult.BillingResultBuilder billingResultBuilder = new Messages.BillingResult.BillingResultBuilder();
      billingResultBuilder.setResponseCode(responseCode);

      return billingResultBuilder.build();
    }

    /**
     * Gives the product type string for a SkuType: inapp gives "inapp" and subscription gives
     * "subs". Both constants have a case, so the default is not reached for a non-null argument,
     * and a null argument makes the switch throw NullPointerException.
     */
    public final String toSkuTypeString(Messages.SkuType skuType) {
      String str;
      switch (skuType) {
        case inapp:
          str = "inapp";
          break;
        case subscription:
          str = "subs";
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
      return str;
    }

    public final Messages.ProductDetailsMessage toProductDetails(ProductDetails productDetails) {
      ArrayList offerList;
      Messages.ProductDetailsMessage.ProductDetailsBuilder productDetailsBuilder = new Messages.ProductDetailsMessage.ProductDetailsBuilder();
      productDetailsBuilder.setProductId(productDetails.getProductId());
      productDetailsBuilder.setName(productDetails.getName());
      productDetailsBuilder.setTitle(productDetails.getTitle());
      productDetailsBuilder.setType(productDetails.getProductType());
      // ProductDetails supplies nothing for localizedIn or skuDetailsToken, so they get an empty
      // list and an empty string. Both fields are required, and build() would throw if they were
      // left unset.
      productDetailsBuilder.setLocalizedIn(CollectionsKt.emptyList());
      productDetailsBuilder.setSkuDetailsToken("");

      // When getOneTimePurchaseOfferDetails() is null the one-time offer is left unset, and the
      // nullable field stays null in the message.
      if (productDetails.getOneTimePurchaseOfferDetails() != null) {
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();

        Messages.OneTimePurchaseOffer.OneTimePurchaseOfferBuilder oneTimePurchaseOfferBuilder = new Messages.OneTimePurchaseOffer.OneTimePurchaseOfferBuilder();

        oneTimePurchaseOfferBuilder.setFormattedPrice(offerDetails.getFormattedPrice());
        oneTimePurchaseOfferBuilder.setPriceAmountMicros(offerDetails.getPriceAmountMicros());
        oneTimePurchaseOfferBuilder.setPriceCurrencyCode(offerDetails.getPriceCurrencyCode());

        productDetailsBuilder.setOneTimePurchaseOfferDetails(oneTimePurchaseOfferBuilder.build());
      }

      Iterable<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = productDetails.getSubscriptionOfferDetails();
      if (subscriptionOffers != null) {
        // collectionSizeOrDefault presizes the list to the offer count when the iterable is a
        // Collection, and to 10 otherwise. It sets capacity only, not content.
        ArrayList offers = new ArrayList(CollectionsKt.collectionSizeOrDefault(subscriptionOffers, 10));
        for (ProductDetails.SubscriptionOfferDetails offer : subscriptionOffers) {
          Iterable<ProductDetails.PricingPhase> phaseList = offer.getPricingPhases().getPricingPhaseList();

          ArrayList pricingPhases = new ArrayList(CollectionsKt.collectionSizeOrDefault(phaseList, 10));
          // Phases are copied in list order, so the message keeps the library's phase order. The
          // int billing cycle count and recurrence mode are widened to long for the Long fields.
          for (ProductDetails.PricingPhase phase : phaseList) {
            Messages.PricingPhase.PricingPhaseBuilder pricingPhaseBuilder = new Messages.PricingPhase.PricingPhaseBuilder();
            pricingPhaseBuilder.setBillingPeriod(phase.getBillingPeriod());
            pricingPhaseBuilder.setBillingCycleCount((long)phase.getBillingCycleCount());
            pricingPhaseBuilder.setFormattedPrice(phase.getFormattedPrice());
            pricingPhaseBuilder.setRecurrenceMode((long)phase.getRecurrenceMode());
            pricingPhaseBuilder.setPriceAmountMicros(phase.getPriceAmountMicros());
            pricingPhaseBuilder.setPriceCurrencyCode(phase.getPriceCurrencyCode());

            pricingPhases.add(pricingPhaseBuilder.build());
          }

          Messages.SubscriptionOffer.SubscriptionOfferBuilder subscriptionOfferBuilder = new Messages.SubscriptionOffer.SubscriptionOfferBuilder();

          subscriptionOfferBuilder.setOfferIdToken(offer.getOfferToken());
          subscriptionOfferBuilder.setOfferTags(offer.getOfferTags());
          subscriptionOfferBuilder.setPricingPhases(pricingPhases);

          offers.add(subscriptionOfferBuilder.build());
        }

        offerList = offers;
      } else {
        offerList = null;
      }

      // When the library returns no subscription offers, the field is left unset and stays null,
      // like the one-time offer. An empty offer list is still set, as an empty list.
      if (offerList != null) {
        productDetailsBuilder.setSubscriptionOfferDetails(offerList);
      }
      return productDetailsBuilder.build();
    }

    public final Messages.PurchaseMessage toPurchase(Purchase purchase) {
      Messages.PurchaseState purchaseState;
      // States 1 and 2 map to purchased and pending, while 0 and any other value become
      // unspecifiedState. Example: state 2 becomes pending, which toMap later sends as code 2.
      switch (purchase.getPurchaseState()) {
        case 0:
          purchaseState = Messages.PurchaseState.unspecifiedState;
          break;
        case 1:
          purchaseState = Messages.PurchaseState.purchased;
          break;
        case 2:
          purchaseState = Messages.PurchaseState.pending;
          break;
        default:
          purchaseState = Messages.PurchaseState.unspecifiedState;
          break;
      }

      // getProducts() must hold at least one entry, since get(0) on an empty list throws
      // IndexOutOfBoundsException before the message is built.
      Messages.PurchaseMessage.PurchaseMessageBuilder purchaseMessageBuilder = new Messages.PurchaseMessage.PurchaseMessageBuilder();
      // Only the first entry of getProducts() is carried. Any later entries are dropped.
      purchaseMessageBuilder.setProductId(purchase.getProducts().get(0));
      purchaseMessageBuilder.setPurchaseState(purchaseState);
      // A null orderId, packageName or purchaseToken makes build() throw, since those fields are
      // required. Quantity is widened from int to long for its Long field.
      purchaseMessageBuilder.setOrderId(purchase.getOrderId());
      purchaseMessageBuilder.setPurchaseTime(purchase.getPurchaseTime());
      purchaseMessageBuilder.setPackageName(purchase.getPackageName());
      purchaseMessageBuilder.setQuantity((long) purchase.getQuantity());
      purchaseMessageBuilder.setAcknowledged(purchase.isAcknowledged());
      purchaseMessageBuilder.setPurchaseToken(purchase.getPurchaseToken());

      return purchaseMessageBuilder.build();
    }
  }
}
