/*
 * Defines the message types, codecs and channel wiring used between this Android code and Flutter.
 * Each data class has a private constructor, a builder and a pair of toMap and fromMap methods
 * that turn it into and out of a string-keyed map. The builder's build() passes every field
 * through setters that throw IllegalStateException on null for required fields.
 * BillingMessageCodec and PigeonCodec write each data class as a tag byte followed by that map,
 * and read it back the same way. BillingApi.setup registers one handler per Flutter call and
 * replies with a map holding "result" or "error", while FlutterApi sends events the other way.
 */
package flutter.billing;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Generated class from Pigeon. */
@SuppressWarnings({"unused", "unchecked", "CodeBlock2Expr", "RedundantSuppression"})
public class Messages {

  /** The state of the purchase. */
  public enum PurchaseState {
    /** Purchase state unspecified. */
    unspecifiedState(0),
    /** The user has completed the purchase process. */
    purchased(1),
    /** The user has started to purchase, but the transaction is not completed yet. */
    pending(2);

    /**
     * Wire code written by toMap. Each code equals the constant's ordinal, which fromMap relies on
     * when it reads a code back through values()[code].
     */
    private int code;

    private PurchaseState(final int code) {
      this.code = code;
    }
  }

  /** The type of sku. */
  public enum SkuType {
    inapp(0),
    subscription(1);

    /**
     * The code argument is not stored. The queryProductDetails handler reads a SkuType by ordinal,
     * so 0 is inapp and 1 is subscription.
     */
    private SkuType(final int code) {}
  }

  // Codes run from 0 to 11 in declaration order, so each code is also the constant's ordinal. They
  // differ from the billing library's response numbers, which BillingConverter maps onto these
  // constants.
  public enum ResponseCode {
    /** The request has reached the maximum timeout before Google Play responds. */
    serviceTimeout(0),
    /** The feature is not supported in the current Play Store app. */
    featureNotSupported(1),
    /** The app is not connected to the Play Store. */
    serviceDisconnected(2),
    /** The request succeeded. */
    ok(3),
    /** Returned if the user cancels. */
    userCanceled(4),
    /** Network connection is down. */
    serviceUnavailable(5),
    /** The billing API version is not supported for the type requested. */
    billingUnavailable(6),
    /** Requested product is not available for purchase. */
    itemUnavailable(7),
    /** Invalid arguments provided to the API. */
    developerError(8),
    /** Fatal error during the API action */
    error(9),
    /** Failure to purchase since item is already owned */
    itemAlreadyOwned(10),
    /** Failure to consume since item is not owned */
    itemNotOwned(11);

    /**
     * Sent by BillingResult.toMap. Example: itemNotOwned is sent as 11, and values()[11] yields
     * itemNotOwned again.
     */
    private int code;

    private ResponseCode(final int code) {
      this.code = code;
    }
  }

  /**
   * Generated class from Pigeon that represents data sent in messages. This class should not be
   * extended by any user class outside of the generated file.
   */
  public static class BillingResult {

    private ResponseCode responseCode;

    /**
     * Rejects null, so a built BillingResult always holds a response code. Both build() and
     * fromMap go through this setter, so a map without responseCode makes fromMap throw.
     */
    public void setResponseCode(@NonNull ResponseCode setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"responseCode\" is null.");
      }
      this.responseCode = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    private BillingResult() {}

    /**
     * Collects values without checks. The null check happens only in build(), so an unset field
     * surfaces there as IllegalStateException.
     */
    public static final class BillingResultBuilder {

      private @Nullable ResponseCode responseCode;

      public @NonNull BillingResultBuilder setResponseCode(@NonNull ResponseCode setterArg) {
        this.responseCode = setterArg;
        return this;
      }

      public @NonNull BillingResult build() {
        BillingResult pigeonReturn = new BillingResult();
        pigeonReturn.setResponseCode(responseCode);
        return pigeonReturn;
      }
    }

    @NonNull
    Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      // Sends the enum as its int code rather than its name; for example, ok becomes 3.
      toMapResult.put("responseCode", (responseCode == null) ? null : responseCode.code);
      return toMapResult;
    }

    @NonNull
    static BillingResult fromMap(@NonNull Map<String, Object> map) {
      BillingResult pigeonResult = new BillingResult();
      // The (int) cast needs an Integer. A code outside 0 to 11 makes values()[...] throw
      // ArrayIndexOutOfBoundsException.
      Object responseCode = map.get("responseCode");
      pigeonResult.setResponseCode(
          responseCode == null ? null : ResponseCode.values()[(int) responseCode]);
      return pigeonResult;
    }
  }

  /**
   * Generated class from Pigeon that represents data sent in messages. This class should not be
   * extended by any user class outside of the generated file.
   */
  public static class PricingPhase {

    /**
     * A phase is buildable only when all six fields are non-null, since every setter here rejects
     * null.
     */
    private Long priceAmountMicros;

    public void setPriceAmountMicros(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"priceAmountMicros\" is null.");
      }
      this.priceAmountMicros = setterArg;
    }

    private String priceCurrencyCode;

    public void setPriceCurrencyCode(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"priceCurrencyCode\" is null.");
      }
      this.priceCurrencyCode = setterArg;
    }

    private String formattedPrice;

    public void setFormattedPrice(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"formattedPrice\" is null.");
      }
      this.formattedPrice = setterArg;
    }

    private String billingPeriod;

    public void setBillingPeriod(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"billingPeriod\" is null.");
      }
      this.billingPeriod = setterArg;
    }

    private Long recurrenceMode;

    public void setRecurrenceMode(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"recurrenceMode\" is null.");
      }
      this.recurrenceMode = setterArg;
    }

    private Long billingCycleCount;

    public void setBillingCycleCount(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"billingCycleCount\" is null.");
      }
      this.billingCycleCount = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    private PricingPhase() {}

    public static final class PricingPhaseBuilder {

      private @Nullable Long priceAmountMicros;

      public @NonNull PricingPhaseBuilder setPriceAmountMicros(@NonNull Long setterArg) {
        this.priceAmountMicros = setterArg;
        return this;
      }

      private @Nullable String priceCurrencyCode;

      public @NonNull PricingPhaseBuilder setPriceCurrencyCode(@NonNull String setterArg) {
        this.priceCurrencyCode = setterArg;
        return this;
      }

      private @Nullable String formattedPrice;

      public @NonNull PricingPhaseBuilder setFormattedPrice(@NonNull String setterArg) {
        this.formattedPrice = setterArg;
        return this;
      }

      private @Nullable String billingPeriod;

      public @NonNull PricingPhaseBuilder setBillingPeriod(@NonNull String setterArg) {
        this.billingPeriod = setterArg;
        return this;
      }

      private @Nullable Long recurrenceMode;

      public @NonNull PricingPhaseBuilder setRecurrenceMode(@NonNull Long setterArg) {
        this.recurrenceMode = setterArg;
        return this;
      }

      private @Nullable Long billingCycleCount;

      public @NonNull PricingPhaseBuilder setBillingCycleCount(@NonNull Long setterArg) {
        this.billingCycleCount = setterArg;
        return this;
      }

      public @NonNull PricingPhase build() {
        PricingPhase pigeonReturn = new PricingPhase();
        pigeonReturn.setPriceAmountMicros(priceAmountMicros);
        pigeonReturn.setPriceCurrencyCode(priceCurrencyCode);
        pigeonReturn.setFormattedPrice(formattedPrice);
        pigeonReturn.setBillingPeriod(billingPeriod);
        pigeonReturn.setRecurrenceMode(recurrenceMode);
        // Setters run in this order, so when several fields are unset, the IllegalStateException
        // names the earliest one checked.
        pigeonReturn.setBillingCycleCount(billingCycleCount);
        return pigeonReturn;
      }
    }

    @NonNull
    Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      // Values go in as stored, Longs included; the codec chooses their wire encoding.
      toMapResult.put("priceAmountMicros", priceAmountMicros);
      toMapResult.put("priceCurrencyCode", priceCurrencyCode);
      toMapResult.put("formattedPrice", formattedPrice);
      toMapResult.put("billingPeriod", billingPeriod);
      toMapResult.put("recurrenceMode", recurrenceMode);
      toMapResult.put("billingCycleCount", billingCycleCount);
      return toMapResult;
    }

    @NonNull
    static PricingPhase fromMap(@NonNull Map<String, Object> map) {
      PricingPhase pigeonResult = new PricingPhase();
      Object priceAmountMicros = map.get("priceAmountMicros");
      // StandardMessageCodec can return a number as Integer or Long, so both are accepted. In the
      // conditional, the Integer is promoted to long and reboxed. Example: 990000 arriving as
      // Integer is stored as Long 990000.
      pigeonResult.setPriceAmountMicros(
          (priceAmountMicros == null)
              ? null
              : ((priceAmountMicros instanceof Integer)
                  ? (Integer) priceAmountMicros
                  : (Long) priceAmountMicros));
      // A missing string key gives null, which the setter rejects, so every required key must be
      // present in the map.
      Object priceCurrencyCode = map.get("priceCurrencyCode");
      pigeonResult.setPriceCurrencyCode((String) priceCurrencyCode);
      Object formattedPrice = map.get("formattedPrice");
      pigeonResult.setFormattedPrice((String) formattedPrice);
      Object billingPeriod = map.get("billingPeriod");
      pigeonResult.setBillingPeriod((String) billingPeriod);
      Object recurrenceMode = map.get("recurrenceMode");
      pigeonResult.setRecurrenceMode(
          (recurrenceMode == null)
              ? null
              : ((recurrenceMode instanceof Integer)
                  ? (Integer) recurrenceMode
                  : (Long) recurrenceMode));
      Object billingCycleCount = map.get("billingCycleCount");
      pigeonResult.setBillingCycleCount(
          (billingCycleCount == null)
              ? null
              : ((billingCycleCount instanceof Integer)
                  ? (Integer) billingCycleCount
                  : (Long) billingCycleCount));
      return pigeonResult;
    }
  }

  /**
   * Generated class from Pigeon that represents data sent in messages. This class should not be
   * extended by any user class outside of the generated file.
   */
  public static class SubscriptionOffer {

    private String offerIdToken;

    public void setOfferIdToken(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"offerIdToken\" is null.");
      }
      this.offerIdToken = setterArg;
    }

    /**
     * Holds PricingPhase objects, not maps; the codec encodes each element itself when the list is
     * written.
     */
    private List<PricingPhase> pricingPhases;

    public void setPricingPhases(@NonNull List<PricingPhase> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"pricingPhases\" is null.");
      }
      this.pricingPhases = setterArg;
    }

    private List<String> offerTags;

    public void setOfferTags(@NonNull List<String> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"offerTags\" is null.");
      }
      this.offerTags = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    private SubscriptionOffer() {}

    public static final class SubscriptionOfferBuilder {

      private @Nullable String offerIdToken;

      public @NonNull SubscriptionOfferBuilder setOfferIdToken(@NonNull String setterArg) {
        this.offerIdToken = setterArg;
        return this;
      }

      private @Nullable List<PricingPhase> pricingPhases;

      public @NonNull SubscriptionOfferBuilder setPricingPhases(
          @NonNull List<PricingPhase> setterArg) {
        this.pricingPhases = setterArg;
        return this;
      }

      private @Nullable List<String> offerTags;

      public @NonNull SubscriptionOfferBuilder setOfferTags(@NonNull List<String> setterArg) {
        this.offerTags = setterArg;
        return this;
      }

      public @NonNull SubscriptionOffer build() {
        SubscriptionOffer pigeonReturn = new SubscriptionOffer();
        pigeonReturn.setOfferIdToken(offerIdToken);
        pigeonReturn.setPricingPhases(pricingPhases);
        pigeonReturn.setOfferTags(offerTags);
        return pigeonReturn;
      }
    }

    @NonNull
    Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("offerIdToken", offerIdToken);
      // The list is put as is. On write, BillingMessageCodec reaches each PricingPhase and tags it
      // 130, and on read those elements come back already as PricingPhase objects. This is why
      // fromMap only casts the list.
      toMapResult.put("pricingPhases", pricingPhases);
      toMapResult.put("offerTags", offerTags);
      return toMapResult;
    }

    @NonNull
    static SubscriptionOffer fromMap(@NonNull Map<String, Object> map) {
      SubscriptionOffer pigeonResult = new SubscriptionOffer();
      Object offerIdToken = map.get("offerIdToken");
      pigeonResult.setOfferIdToken((String) offerIdToken);
      Object pricingPhases = map.get("pricingPhases");
      pigeonResult.setPricingPhases((List<PricingPhase>) pricingPhases);
      Object offerTags = map.get("offerTags");
      pigeonResult.setOfferTags((List<String>) offerTags);
      return pigeonResult;
    }
  }

  /**
   * Generated class from Pigeon that represents data sent in messages. This class should not be
   * extended by any user class outside of the generated file.
   */
  public static class PurchaseMessage {

    /**
     * All eight fields of a purchase are required; unlike ProductDetailsMessage, none may be null.
     */
    private PurchaseState purchaseState;

    public void setPurchaseState(@NonNull PurchaseState setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"purchaseState\" is null.");
      }
      this.purchaseState = setterArg;
    }

    private String purchaseToken;

    public void setPurchaseToken(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"purchaseToken\" is null.");
      }
      this.purchaseToken = setterArg;
    }

    private String packageName;

    public void setPackageName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"packageName\" is null.");
      }
      this.packageName = setterArg;
    }

    private String orderId;

    public void setOrderId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"orderId\" is null.");
      }
      this.orderId = setterArg;
    }

    private String productId;

    public void setProductId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"productId\" is null.");
      }
      this.productId = setterArg;
    }

    private Long quantity;

    public void setQuantity(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"quantity\" is null.");
      }
      this.quantity = setterArg;
    }

    private Long purchaseTime;

    public void setPurchaseTime(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"purchaseTime\" is null.");
      }
      this.purchaseTime = setterArg;
    }

    private Boolean acknowledged;

    public void setAcknowledged(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"acknowledged\" is null.");
      }
      this.acknowledged = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    private PurchaseMessage() {}

    public static final class PurchaseMessageBuilder {

      private @Nullable PurchaseState purchaseState;

      public @NonNull PurchaseMessageBuilder setPurchaseState(@NonNull PurchaseState setterArg) {
        this.purchaseState = setterArg;
        return this;
      }

      private @Nullable String purchaseToken;

      public @NonNull PurchaseMessageBuilder setPurchaseToken(@NonNull String setterArg) {
        this.purchaseToken = setterArg;
        return this;
      }

      private @Nullable String packageName;

      public @NonNull PurchaseMessageBuilder setPackageName(@NonNull String setterArg) {
        this.packageName = setterArg;
        return this;
      }

      private @Nullable String orderId;

      public @NonNull PurchaseMessageBuilder setOrderId(@NonNull String setterArg) {
        this.orderId = setterArg;
        return this;
      }

      private @Nullable String productId;

      public @NonNull PurchaseMessageBuilder setProductId(@NonNull String setterArg) {
        this.productId = setterArg;
        return this;
      }

      private @Nullable Long quantity;

      public @NonNull PurchaseMessageBuilder setQuantity(@NonNull Long setterArg) {
        this.quantity = setterArg;
        return this;
      }

      private @Nullable Long purchaseTime;

      public @NonNull PurchaseMessageBuilder setPurchaseTime(@NonNull Long setterArg) {
        this.purchaseTime = setterArg;
        return this;
      }

      private @Nullable Boolean acknowledged;

      public @NonNull PurchaseMessageBuilder setAcknowledged(@NonNull Boolean setterArg) {
        this.acknowledged = setterArg;
        return this;
      }

      public @NonNull PurchaseMessage build() {
        PurchaseMessage pigeonReturn = new PurchaseMessage();
        // Any of the eight fields left unset throws IllegalStateException, with orderId checked
        // first.
        pigeonReturn.setOrderId(orderId);
        pigeonReturn.setPackageName(packageName);
        pigeonReturn.setProductId(productId);
        pigeonReturn.setPurchaseTime(purchaseTime);
        pigeonReturn.setPurchaseState(purchaseState);
        pigeonReturn.setPurchaseToken(purchaseToken);
        pigeonReturn.setQuantity(quantity);
        pigeonReturn.setAcknowledged(acknowledged);
        return pigeonReturn;
      }
    }

    @NonNull
    Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      // purchaseState goes out as its code; for example, pending becomes 2.
      toMapResult.put("purchaseState", (purchaseState == null) ? null : purchaseState.code);
      toMapResult.put("purchaseToken", purchaseToken);
      toMapResult.put("packageName", packageName);
      toMapResult.put("orderId", orderId);
      toMapResult.put("productId", productId);
      toMapResult.put("quantity", quantity);
      toMapResult.put("purchaseTime", purchaseTime);
      toMapResult.put("acknowledged", acknowledged);
      return toMapResult;
    }

    @NonNull
    static PurchaseMessage fromMap(@NonNull Map<String, Object> map) {
      PurchaseMessage pigeonResult = new PurchaseMessage();
      Object orderId = map.get("orderId");
      pigeonResult.setOrderId((String) orderId);
      Object packageName = map.get("packageName");
      pigeonResult.setPackageName((String) packageName);
      Object productId = map.get("productId");
      pigeonResult.setProductId((String) productId);
      Object purchaseTime = map.get("purchaseTime");
      // Uses the same Integer-or-Long widening as PricingPhase.fromMap.
      pigeonResult.setPurchaseTime(
          (purchaseTime == null)
              ? null
              : ((purchaseTime instanceof Integer) ? (Integer) purchaseTime : (Long) purchaseTime));
      Object purchaseState = map.get("purchaseState");
      // The (int) cast requires an Integer. Codes 0 to 2 map back to the constant with that
      // ordinal, and any other code throws ArrayIndexOutOfBoundsException.
      pigeonResult.setPurchaseState(
          purchaseState == null ? null : PurchaseState.values()[(int) purchaseState]);
      Object purchaseToken = map.get("purchaseToken");
      pigeonResult.setPurchaseToken((String) purchaseToken);
      Object quantity = map.get("quantity");
      pigeonResult.setQuantity(
          (quantity == null)
              ? null
              : ((quantity instanceof Integer) ? (Integer) quantity : (Long) quantity));
      Object acknowledged = map.get("acknowledged");
      // A missing or non-Boolean value fails: null is rejected by the setter, and another type by
      // the cast.
      pigeonResult.setAcknowledged((Boolean) acknowledged);
      return pigeonResult;
    }
  }

  /**
   * Generated class from Pigeon that represents data sent in messages. This class should not be
   * extended by any user class outside of the generated file.
   */
  public static class OneTimePurchaseOffer {

    /**
     * All three fields are required and must be set before build(), as in PricingPhase.
     */
    private String formattedPrice;

    public void setFormattedPrice(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"formattedPrice\" is null.");
      }
      this.formattedPrice = setterArg;
    }

    private Long priceAmountMicros;

    public void setPriceAmountMicros(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"priceAmountMicros\" is null.");
      }
      this.priceAmountMicros = setterArg;
    }

    private String priceCurrencyCode;

    public void setPriceCurrencyCode(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"priceCurrencyCode\" is null.");
      }
      this.priceCurrencyCode = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    private OneTimePurchaseOffer() {}

    public static final class OneTimePurchaseOfferBuilder {

      private @Nullable String formattedPrice;

      public @NonNull OneTimePurchaseOfferBuilder setFormattedPrice(@NonNull String setterArg) {
        this.formattedPrice = setterArg;
        return this;
      }

      private @Nullable Long priceAmountMicros;

      public @NonNull OneTimePurchaseOfferBuilder setPriceAmountMicros(@NonNull Long setterArg) {
        this.priceAmountMicros = setterArg;
        return this;
      }

      private @Nullable String priceCurrencyCode;

      public @NonNull OneTimePurchaseOfferBuilder setPriceCurrencyCode(@NonNull String setterArg) {
        this.priceCurrencyCode = setterArg;
        return this;
      }

      public @NonNull OneTimePurchaseOffer build() {
        OneTimePurchaseOffer pigeonReturn = new OneTimePurchaseOffer();
        pigeonReturn.setFormattedPrice(formattedPrice);
        pigeonReturn.setPriceAmountMicros(priceAmountMicros);
        pigeonReturn.setPriceCurrencyCode(priceCurrencyCode);
        return pigeonReturn;
      }
    }

    @NonNull
    Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("formattedPrice", formattedPrice);
      toMapResult.put("priceAmountMicros", priceAmountMicros);
      toMapResult.put("priceCurrencyCode", priceCurrencyCode);
      return toMapResult;
    }

    @NonNull
    static OneTimePurchaseOffer fromMap(@NonNull Map<String, Object> map) {
      OneTimePurchaseOffer pigeonResult = new OneTimePurchaseOffer();
      Object formattedPrice = map.get("formattedPrice");
      pigeonResult.setFormattedPrice((String) formattedPrice);
      Object priceAmountMicros = map.get("priceAmountMicros");
      // Uses the same Integer-or-Long widening as PricingPhase.fromMap.
      pigeonResult.setPriceAmountMicros(
          (priceAmountMicros == null)
              ? null
              : ((priceAmountMicros instanceof Integer)
                  ? (Integer) priceAmountMicros
                  : (Long) priceAmountMicros));
      Object priceCurrencyCode = map.get("priceCurrencyCode");
      pigeonResult.setPriceCurrencyCode((String) priceCurrencyCode);
      return pigeonResult;
    }
  }

  /**
   * Generated class from Pigeon that represents data sent in messages. This class should not be
   * extended by any user class outside of the generated file.
   */
  public static class ProductDetailsMessage {

    private String productId;

    public void setProductId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"productId\" is null.");
      }
      this.productId = setterArg;
    }

    private String type;

    public void setType(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"type\" is null.");
      }
      this.type = setterArg;
    }

    private String title;

    public void setTitle(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"title\" is null.");
      }
      this.title = setterArg;
    }

    private String name;

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    private List<String> localizedIn;

    public void setLocalizedIn(@NonNull List<String> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"localizedIn\" is null.");
      }
      this.localizedIn = setterArg;
    }

    private String skuDetailsToken;

    public void setSkuDetailsToken(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"skuDetailsToken\" is null.");
      }
      this.skuDetailsToken = setterArg;
    }

    /**
     * One of only two nullable fields among the message classes. Its setter takes null without a
     * check, so a product without subscription offers keeps null here.
     */
    private List<SubscriptionOffer> subscriptionOfferDetails;

    public void setSubscriptionOfferDetails(@Nullable List<SubscriptionOffer> setterArg) {
      this.subscriptionOfferDetails = setterArg;
    }

    private OneTimePurchaseOffer oneTimePurchaseOfferDetails;

    public void setOneTimePurchaseOfferDetails(@Nullable OneTimePurchaseOffer setterArg) {
      this.oneTimePurchaseOfferDetails = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    private ProductDetailsMessage() {}

    public static final class ProductDetailsBuilder {

      private @Nullable String productId;

      public @NonNull ProductDetailsBuilder setProductId(@NonNull String setterArg) {
        this.productId = setterArg;
        return this;
      }

      private @Nullable String type;

      public @NonNull ProductDetailsBuilder setType(@NonNull String setterArg) {
        this.type = setterArg;
        return this;
      }

      private @Nullable String title;

      public @NonNull ProductDetailsBuilder setTitle(@NonNull String setterArg) {
        this.title = setterArg;
        return this;
      }

      private @Nullable String name;

      public @NonNull ProductDetailsBuilder setName(@NonNull String setterArg) {
        this.name = setterArg;
        return this;
      }

      private @Nullable List<String> localizedIn;

      public @NonNull ProductDetailsBuilder setLocalizedIn(@NonNull List<String> setterArg) {
        this.localizedIn = setterArg;
        return this;
      }

      private @Nullable String skuDetailsToken;

      public @NonNull ProductDetailsBuilder setSkuDetailsToken(@NonNull String setterArg) {
        this.skuDetailsToken = setterArg;
        return this;
      }

      private @Nullable List<SubscriptionOffer> subscriptionOfferDetails;

      public @NonNull ProductDetailsBuilder setSubscriptionOfferDetails(
          @Nullable List<SubscriptionOffer> setterArg) {
        this.subscriptionOfferDetails = setterArg;
        return this;
      }

      private @Nullable OneTimePurchaseOffer oneTimePurchaseOfferDetails;

      public @NonNull ProductDetailsBuilder setOneTimePurchaseOfferDetails(
          @Nullable OneTimePurchaseOffer setterArg) {
        this.oneTimePurchaseOfferDetails = setterArg;
        return this;
      }

      public @NonNull ProductDetailsMessage build() {
        ProductDetailsMessage pigeonReturn = new ProductDetailsMessage();
        pigeonReturn.setProductId(productId);
        pigeonReturn.setType(type);
        pigeonReturn.setTitle(title);
        pigeonReturn.setName(name);
        pigeonReturn.setLocalizedIn(localizedIn);
        pigeonReturn.setSkuDetailsToken(skuDetailsToken);
        pigeonReturn.setSubscriptionOfferDetails(subscriptionOfferDetails);
        pigeonReturn.setOneTimePurchaseOfferDetails(oneTimePurchaseOfferDetails);
        return pigeonReturn;
      }
    }

    @NonNull
    Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("productId", productId);
      toMapResult.put("type", type);
      toMapResult.put("title", title);
      toMapResult.put("name", name);
      toMapResult.put("localizedIn", localizedIn);
      toMapResult.put("skuDetailsToken", skuDetailsToken);
      // The offer list is left for the codec to encode element by element with tag 133, while the
      // one-time offer is turned into a plain map first. fromMap mirrors this: it casts the list
      // but passes the nested map to OneTimePurchaseOffer.fromMap.
      toMapResult.put("subscriptionOfferDetails", subscriptionOfferDetails);
      toMapResult.put(
          "oneTimePurchaseOfferDetails",
          (oneTimePurchaseOfferDetails == null) ? null : oneTimePurchaseOfferDetails.toMap());
      return toMapResult;
    }

    @NonNull
    static ProductDetailsMessage fromMap(@NonNull Map<String, Object> map) {
      ProductDetailsMessage pigeonResult = new ProductDetailsMessage();
      Object productId = map.get("productId");
      pigeonResult.setProductId((String) productId);
      Object type = map.get("type");
      pigeonResult.setType((String) type);
      Object title = map.get("title");
      pigeonResult.setTitle((String) title);
      Object name = map.get("name");
      pigeonResult.setName((String) name);
      Object localizedIn = map.get("localizedIn");
      pigeonResult.setLocalizedIn((List<String>) localizedIn);
      Object skuDetailsToken = map.get("skuDetailsToken");
      pigeonResult.setSkuDetailsToken((String) skuDetailsToken);
      Object subscriptionOfferDetails = map.get("subscriptionOfferDetails");
      pigeonResult.setSubscriptionOfferDetails((List<SubscriptionOffer>) subscriptionOfferDetails);
      Object oneTimePurchaseOfferDetails = map.get("oneTimePurchaseOfferDetails");
      pigeonResult.setOneTimePurchaseOfferDetails(
          (oneTimePurchaseOfferDetails == null)
              ? null
              : OneTimePurchaseOffer.fromMap((Map<String, Object>) oneTimePurchaseOfferDetails));
      return pigeonResult;
    }
  }

  // Codec for the BillingApi channels: each message class is written as one tag byte from 128 to
  // 133 followed by its toMap() result. On read, the tag selects which fromMap receives the
  // decoded map. The tags belong to this codec only: PigeonCodec uses 129 for PurchaseMessage
  // rather than OneTimePurchaseOffer, so data must be read by the codec that wrote it.
  static class BillingMessageCodec extends StandardMessageCodec {
    public static final BillingMessageCodec INSTANCE = new BillingMessageCodec();

    private BillingMessageCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        // The type parameter is a signed byte, so the written 128 arrives as -128, and (byte) 128
        // is also -128, so the cases match. readValue decodes the map that follows, and tagged
        // values nested inside it come back through this method too.
        case (byte) 128:
          return BillingResult.fromMap(((Map<String, Object>) readValue(buffer)));

        case (byte) 129:
          return OneTimePurchaseOffer.fromMap(((Map<String, Object>) readValue(buffer)));

        case (byte) 130:
          return PricingPhase.fromMap(((Map<String, Object>) readValue(buffer)));

        case (byte) 131:
          return ProductDetailsMessage.fromMap(((Map<String, Object>) readValue(buffer)));

        case (byte) 132:
          return PurchaseMessage.fromMap(((Map<String, Object>) readValue(buffer)));

        case (byte) 133:
          return SubscriptionOffer.fromMap(((Map<String, Object>) readValue(buffer)));

        // Every other type byte belongs to a standard type and goes to StandardMessageCodec.
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      // The instanceof chain picks the tag, and the recursive writeValue then writes the map.
      // StandardMessageCodec calls back into this override for each map value and list element,
      // which is how nested message objects get their own tags.
      if (value instanceof BillingResult) {
        stream.write(128);
        writeValue(stream, ((BillingResult) value).toMap());
      } else if (value instanceof OneTimePurchaseOffer) {
        stream.write(129);
        writeValue(stream, ((OneTimePurchaseOffer) value).toMap());
      } else if (value instanceof PricingPhase) {
        stream.write(130);
        writeValue(stream, ((PricingPhase) value).toMap());
      } else if (value instanceof ProductDetailsMessage) {
        stream.write(131);
        writeValue(stream, ((ProductDetailsMessage) value).toMap());
      } else if (value instanceof PurchaseMessage) {
        stream.write(132);
        writeValue(stream, ((PurchaseMessage) value).toMap());
      } else if (value instanceof SubscriptionOffer) {
        stream.write(133);
        writeValue(stream, ((SubscriptionOffer) value).toMap());
      } else {
        // Anything else, including the maps written above, uses the standard encoding.
        super.writeValue(stream, value);
      }
    }
  }

  // Codec for FlutterApi events. It covers only BillingResult (128) and PurchaseMessage (129), the
  // types onPurchasesUpdated sends, and works like BillingMessageCodec with its own tag numbers.
  private static class PigeonCodec extends StandardMessageCodec {
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return BillingResult.fromMap(((Map<String, Object>) readValue(buffer)));

        case (byte) 129:
          return PurchaseMessage.fromMap(((Map<String, Object>) readValue(buffer)));

        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof BillingResult) {
        stream.write(128);
        writeValue(stream, ((BillingResult) value).toMap());
      } else if (value instanceof PurchaseMessage) {
        stream.write(129);
        writeValue(stream, ((PurchaseMessage) value).toMap());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Asynchronous error handling return type for non-nullable API method returns. */
  public interface Result<T> {
    /** Success case callback method for handling returns. */
    void success(@Nullable T result);

    /** Failure case callback method for handling errors. */
    void error(@NonNull Throwable error);
  }

  /** A Result that replies {"result": …} or {"error": wrapError(…)} to a BillingApi call. */
  static <T> Result<T> resultReply(
      Map<String, Object> wrapped, BasicMessageChannel.Reply<Object> reply) {
    // The wrapped map is the one the channel handler created. Each callback writes its key and
    // replies at once, and a null success still puts a "result" key.
    return new Result<T>() {
      public void success(T result) {
        wrapped.put("result", result);
        reply.reply(wrapped);
      }

      public void error(Throwable error) {
        // The throwable goes through wrapError, so Flutter receives message, code and details
        // strings rather than the exception.
        wrapped.put("error", wrapError(error));
        reply.reply(wrapped);
      }
    };
  }

  /** Builds a map with the message, class name and cause with stack trace of a throwable. */
  @NonNull
  static Map<String, Object> wrapError(@NonNull Throwable exception) {
    // Example: new IllegalStateException("x") gives message "java.lang.IllegalStateException: x",
    // code "IllegalStateException", and details starting with "Cause: null" when there is no
    // cause.
    Map<String, Object> errorMap = new HashMap<>();
    errorMap.put("message", exception.toString());
    errorMap.put("code", exception.getClass().getSimpleName());
    errorMap.put(
        "details",
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    return errorMap;
  }

  /**
   * Generated interface from Pigeon that represents a handler of messages from Flutter. This class
   * should not be extended by any user class outside of the generated file.
   */
  public interface BillingApi {

    /**
     * Answered synchronously by its handler, and the returned Boolean, even null, is sent as the
     * result.
     */
    @Nullable
    Boolean isReady();

    /**
     * offerToken may be null. The handler replies on the normal path only through result, so no
     * reply is sent unless the implementation calls success or error.
     */
    void launchBillingFlow(
        @NonNull String productId,
        @Nullable String offerToken,
        @Nullable Result<BillingResult> result);

    /**
     * type arrives as an ordinal and is turned into a SkuType before this is called;
     * toSkuTypeString can turn it into "inapp" or "subs".
     */
    void queryProductDetails(
        @NonNull String productId,
        @NonNull SkuType type,
        @Nullable Result<ProductDetailsMessage> result);

    /**
     * The three purchase queries take only a callback, and each PurchaseMessage in the list passed
     * to success is tagged 132 by the codec.
     */
    void queryAllPurchases(@Nullable Result<List<PurchaseMessage>> result);

    void querySubscriptionsPurchases(
        @Nullable Result<List<PurchaseMessage>> result);

    void queryInAppPurchases(
        @Nullable Result<List<PurchaseMessage>> result);

    /**
     * Consume and acknowledge take the purchase token as their single channel argument and reply
     * with a BillingResult.
     */
    void consumePurchase(
        @NonNull String purchaseToken, @Nullable Result<BillingResult> result);

    void acknowledgePurchase(
        @NonNull String purchaseToken, @Nullable Result<BillingResult> result);

    /** The codec used by BillingApi. */
    static MessageCodec<Object> getCodec() {
      // Returns the shared BillingMessageCodec, which every handler in setup uses.
      return BillingMessageCodec.INSTANCE;
    }

    /** Sets up an instance of `BillingApi` to handle messages through the `binaryMessenger`. */
    static void setup(BinaryMessenger binaryMessenger, BillingApi api) {
      {
        // Each block registers a handler on its own channel name, with the same codec for
        // arguments and replies.
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.BillingApi.isReady", getCodec());
        channel.setMessageHandler(
            (message, reply) -> {
              Map<String, Object> wrapped = new HashMap<>();
              // Only Error and RuntimeException are caught. The reply below is sent on both paths,
              // so each isReady message gets one reply.
              try {
                Boolean output = api.isReady();
                wrapped.put("result", output);
              } catch (Error | RuntimeException exception) {
                wrapped.put("error", wrapError(exception));
              }
              reply.reply(wrapped);
            });
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.BillingApi.launchBillingFlow", getCodec());
        channel.setMessageHandler(
            (message, reply) -> {
              Map<String, Object> wrapped = new HashMap<>();
              try {
                // Arguments arrive as a list in declaration order: index 0 is the product id and
                // index 1 the offer token, which may be null. A wrong type throws
                // ClassCastException, which is caught below and answered as an error.
                ArrayList<Object> args = (ArrayList<Object>) message;
                String productIdArg = (String) args.get(0);
                String offerTokenArg = (String) args.get(1);
                api.launchBillingFlow(productIdArg, offerTokenArg, resultReply(wrapped, reply));
              } catch (Error | RuntimeException exception) {
                // Replies here only on failure; on the normal path, the reply is left to the
                // Result, which may be called later.
                wrapped.put("error", wrapError(exception));
                reply.reply(wrapped);
              }
            });
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.BillingApi.queryProductDetails", getCodec());
        channel.setMessageHandler(
            (message, reply) -> {
              Map<String, Object> wrapped = new HashMap<>();
              try {
                ArrayList<Object> args = (ArrayList<Object>) message;
                String productIdArg = (String) args.get(0);
                // The type is sent as its ordinal, so 1 becomes subscription. A number outside 0
                // and 1 throws ArrayIndexOutOfBoundsException and is answered as an error, while a
                // null passes through as a null type.
                SkuType typeArg = args.get(1) == null ? null : SkuType.values()[(int) args.get(1)];
                api.queryProductDetails(productIdArg, typeArg, resultReply(wrapped, reply));
              } catch (Error | RuntimeException exception) {
                wrapped.put("error", wrapError(exception));
                reply.reply(wrapped);
              }
            });
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.BillingApi.queryAllPurchases", getCodec());
        channel.setMessageHandler(
            (message, reply) -> {
              Map<String, Object> wrapped = new HashMap<>();
              try {
                // No arguments are read, and the message body is ignored.
                api.queryAllPurchases(resultReply(wrapped, reply));
              } catch (Error | RuntimeException exception) {
                wrapped.put("error", wrapError(exception));
                reply.reply(wrapped);
              }
            });
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.BillingApi.querySubscriptionsPurchases", getCodec());
        channel.setMessageHandler(
            (message, reply) -> {
              Map<String, Object> wrapped = new HashMap<>();
              try {
                api.querySubscriptionsPurchases(resultReply(wrapped, reply));
              } catch (Error | RuntimeException exception) {
                wrapped.put("error", wrapError(exception));
                reply.reply(wrapped);
              }
            });
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.BillingApi.queryInAppPurchases", getCodec());
        channel.setMessageHandler(
            (message, reply) -> {
              Map<String, Object> wrapped = new HashMap<>();
              try {
                api.queryInAppPurchases(resultReply(wrapped, reply));
              } catch (Error | RuntimeException exception) {
                wrapped.put("error", wrapError(exception));
                reply.reply(wrapped);
              }
            });
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.BillingApi.consumePurchase", getCodec());
        channel.setMessageHandler(
            (message, reply) -> {
              Map<String, Object> wrapped = new HashMap<>();
              try {
                ArrayList<Object> args = (ArrayList<Object>) message;
                // The token is the single argument, at index 0.
                String purchaseTokenArg = (String) args.get(0);
                api.consumePurchase(purchaseTokenArg, resultReply(wrapped, reply));
              } catch (Error | RuntimeException exception) {
                wrapped.put("error", wrapError(exception));
                reply.reply(wrapped);
              }
            });
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.BillingApi.acknowledgePurchase", getCodec());
        channel.setMessageHandler(
            (message, reply) -> {
              Map<String, Object> wrapped = new HashMap<>();
              try {
                ArrayList<Object> args = (ArrayList<Object>) message;
                String purchaseTokenArg = (String) args.get(0);
                api.acknowledgePurchase(purchaseTokenArg, resultReply(wrapped, reply));
              } catch (Error | RuntimeException exception) {
                wrapped.put("error", wrapError(exception));
                reply.reply(wrapped);
              }
            });
      }
    }
  }
  /** Sends messages from the platform side to Flutter. */
  public static class FlutterApi {
    /**
     * Used to open a new channel on every send; the channel objects are not kept.
     */
    private final BinaryMessenger binaryMessenger;

    public FlutterApi(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }
    /** Public interface for sending reply. */
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by FlutterApi. */
    static MessageCodec<Object> getCodec() {
      return PigeonCodec.INSTANCE;
    }

    public void onPurchasesUpdated(
        @NonNull BillingResult resultArg,
        @NonNull List<PurchaseMessage> purchasesArg,
        @NonNull Reply<Void> callback) {
      // A new channel is made per call with PigeonCodec, so inside the argument list,
      // BillingResult is tagged 128 and each PurchaseMessage 129.
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.KotlinToFlutter.onPurchasesUpdated",
              getCodec());
      // Arguments go as a two-element list, with the result first and then the purchases.
      channel.send(
          new ArrayList<>(Arrays.asList(resultArg, purchasesArg)),
          channelReply -> {
            // Whatever Flutter replies is ignored, and callback receives null once the channel
            // reply arrives.
            @SuppressWarnings("ConstantConditions")
            Void output = null;
            callback.reply(output);
          });
    }

    public void onConnectionChanged(
        @NonNull Boolean stateArg, @NonNull Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.KotlinToFlutter.onConnectionChanged",
              getCodec());
      // Sends a one-element list holding the connection state, with the same ignored reply as
      // above.
      channel.send(
          new ArrayList<>(Arrays.asList(stateArg)),
          channelReply -> {
            @SuppressWarnings("ConstantConditions")
            Void output = null;
            callback.reply(output);
          });
    }
  }
}
