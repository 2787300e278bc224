package flutter.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Converts billing library objects into the Messages types sent over Pigeon channels. All
 * conversions are on the shared companion instance.
 */
public final class BillingConverter {
  public static final Companion companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Takes the billing library's BillingResult, not Messages.BillingResult. Inputs -3 to 8 map to
     * named codes, except 6. Any value not listed, including 6, becomes error. The enum's wire code
     * differs from the input number: input 0 becomes ok, which is sent as 3.
     */
    public final Messages.BillingResult toBillingResult(BillingResult result) {
      Messages.ResponseCode responseCode;
      switch (result.a()) {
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

      Messages.BillingResult.BillingResultBuilder billingResultBuilder = new Messages.BillingResult.BillingResultBuilder();
      billingResultBuilder.setResponseCode(responseCode);

      Messages.BillingResult billingResult = billingResultBuilder.build();
      return billingResult;
    }

    /**
     * Only the two declared constants are handled. A null argument throws NullPointerException
     * from the enum switch before any branch runs.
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
      productDetailsBuilder.setProductId(productDetails.c());
      productDetailsBuilder.setName(productDetails.a());
      productDetailsBuilder.setTitle(productDetails.f());
      productDetailsBuilder.setType(productDetails.d());
      // These fields are required on the message but have no source here. They get an empty list
      // and an empty string so build() does not throw.
      productDetailsBuilder.setLocalizedIn(CollectionsKt.emptyList());
      productDetailsBuilder.setSkuDetailsToken("");

      // When b() is null the one-time offer is left unset, and the nullable field stays null in
      // the message.
      if (productDetails.b() != null) {
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.b();

        Messages.OneTimePurchaseOffer.OneTimePurchaseOfferBuilder oneTimePurchaseOfferBuilder = new Messages.OneTimePurchaseOffer.OneTimePurchaseOfferBuilder();

        oneTimePurchaseOfferBuilder.setFormattedPrice(offerDetails.a());
        oneTimePurchaseOfferBuilder.setPriceAmountMicros(offerDetails.b());
        oneTimePurchaseOfferBuilder.setPriceCurrencyCode(offerDetails.c());

        productDetailsBuilder.setOneTimePurchaseOfferDetails(oneTimePurchaseOfferBuilder.build());
      }

      Iterable<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = productDetails.e();
      if (subscriptionOffers != null) {
        // Presizes to the source size when it is a Collection, or to 10 when the size is unknown.
        ArrayList offers = new ArrayList(CollectionsKt.collectionSizeOrDefault(subscriptionOffers, 10));
        for (ProductDetails.SubscriptionOfferDetails offer : (Iterable<ProductDetails.SubscriptionOfferDetails>) subscriptionOffers) {
          Iterable phaseList = offer.c().a();

          ArrayList pricingPhases = new ArrayList(CollectionsKt.collectionSizeOrDefault(phaseList, 10));
          for (ProductDetails.PricingPhase phase : (Iterable<ProductDetails.PricingPhase>) phaseList) {
            Messages.PricingPhase.PricingPhaseBuilder pricingPhaseBuilder = new Messages.PricingPhase.PricingPhaseBuilder();
            pricingPhaseBuilder.setBillingPeriod(phase.b());
            // The int values are widened to long because the message fields are Long.
            pricingPhaseBuilder.setBillingCycleCount((long)phase.a());
            pricingPhaseBuilder.setFormattedPrice(phase.c());
            pricingPhaseBuilder.setRecurrenceMode((long)phase.f());
            pricingPhaseBuilder.setPriceAmountMicros(phase.d());
            pricingPhaseBuilder.setPriceCurrencyCode(phase.e());

            pricingPhases.add(pricingPhaseBuilder.build());
          }

          Messages.SubscriptionOffer.SubscriptionOfferBuilder subscriptionOfferBuilder = new Messages.SubscriptionOffer.SubscriptionOfferBuilder();

          subscriptionOfferBuilder.setOfferIdToken(offer.b());
          subscriptionOfferBuilder.setOfferTags(offer.a());
          subscriptionOfferBuilder.setPricingPhases(pricingPhases);

          offers.add(subscriptionOfferBuilder.build());
        }

        offerList = offers;
      } else {
        // Null rather than an empty list, so an absent offer collection stays distinct from one
        // with zero offers.
        offerList = null;
      }

      if (offerList != null) {
        productDetailsBuilder.setSubscriptionOfferDetails(offerList);
      }
      Messages.ProductDetailsMessage build = productDetailsBuilder.build();
      return build;
    }

    public final Messages.PurchaseMessage toPurchase(Purchase purchase) {
      Messages.PurchaseState purchaseState;
      // Input 0, and any value other than 1 or 2, becomes unspecifiedState.
      switch (purchase.e()) {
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

      Messages.PurchaseMessage.PurchaseMessageBuilder purchaseMessageBuilder = new Messages.PurchaseMessage.PurchaseMessageBuilder();
      // Only the first entry of d() is carried. Any later entries are dropped.
      purchaseMessageBuilder.setProductId(purchase.d().get(0));
      purchaseMessageBuilder.setPurchaseState(purchaseState);
      purchaseMessageBuilder.setOrderId(purchase.a());
      purchaseMessageBuilder.setPurchaseTime(purchase.f());
      purchaseMessageBuilder.setPackageName(purchase.c());
      purchaseMessageBuilder.setQuantity((long) purchase.h());
      purchaseMessageBuilder.setAcknowledged(purchase.j());
      purchaseMessageBuilder.setPurchaseToken(purchase.g());

      // build() throws IllegalStateException if any value set above is null, since all eight
      // fields are required.
      Messages.PurchaseMessage build = purchaseMessageBuilder.build();
      return build;
    }
  }
}
