/*
 * Tests each BillingApi call and each KotlinToFlutter event of FlutterBillingPlugin end to end
 * over the channels. start() resets the static PlayStore, refills the catalogue and attaches a
 * fresh BillingExample host, so every test begins connected, with one onConnectionChanged event
 * recorded. Calls go through host.call, which returns the decoded {result} or {error} map, and
 * result() and error() unwrap it. Store state that a test needs, such as owned purchases, a paid
 * flow or a dropped connection, is set directly on PlayStore before the call. The host's codec
 * turns response codes and purchase states into names, so expected maps hold strings like "ok".
 */
package flutter.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import flutter.billing.Messages.PurchaseState;
import flutter.billing.Messages.ResponseCode;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The billing jobs, each run over the channels from the plug-in's start. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class BillingJobsTest {
  /**
   * Product types are sent as SkuType ordinals, as the Dart side would send the enum.
   */
  private static final int INAPP = Messages.SkuType.inapp.ordinal();
  private static final int SUBS = Messages.SkuType.subscription.ordinal();
  /**
   * A whole BillingResult reply after decoding: only the response code, as a name.
   */
  private static final Map<String, Object> OK = Map.of("responseCode", "ok");
  private static final Map<String, Object> NOT_OWNED = Map.of("responseCode", "itemNotOwned");

  private BillingExample host;

  @Before
  public void start() {
    // Clearing comes first because PlayStore is static and would otherwise keep the previous
    // test's purchases and clients.
    PlayStore.clear();
    BillingExample.fillCatalogue();
    host = new BillingExample();
    host.attach();
  }

  /**
   * Fails the test on an error reply; the cast to the caller's type is unchecked and only fails
   * where the value is used.
   */
  private static <T> T result(Map<String, Object> reply) {
    assertEquals(null, reply.get("error"));
    return (T) reply.get("result");
  }

  /**
   * Throws NullPointerException when the reply has no error. Tests match on substrings of the
   * message only.
   */
  private static String error(Map<String, Object> reply) {
    return (String) ((Map<String, Object>) reply.get("error")).get("message");
  }

  /**
   * State 1 is purchased (see the converter test). Queries find the purchase only when its product
   * id is in the catalogue, which start() fills.
   */
  private static Purchase owned(String productId, String token) {
    Purchase purchase = new Purchase("GPA.1", "flutter.billing", productId, 1700000000000L, 1, token, 1);
    PlayStore.own(purchase);
    return purchase;
  }

  private List<Object> tokens(String query) throws Exception {
    List<Object> tokens = new ArrayList<>();
    for (Map<String, Object> purchase : this.<List<Map<String, Object>>>result(host.call(query))) {
      tokens.add(purchase.get("purchaseToken"));
    }
    return tokens;
  }

  @Test
  public void startConnectsAndTellsDart() throws Exception {
    // Exactly one event: the connection reported during attach, and nothing else.
    assertEquals(List.of(List.of("onConnectionChanged", true)), host.events);
    assertEquals(true, result(host.call("isReady")));
  }

  @Test
  public void queryProductDetailsConvertsInAppAndSubscriptionDetails() throws Exception {
    Map<String, Object> coins = result(host.call("queryProductDetails", "coins_100", INAPP));
    assertEquals("inapp", coins.get("type"));
    assertEquals("100 coins", coins.get("title"));
    assertEquals(Map.of("formattedPrice", "€0.99", "priceAmountMicros", 990000, "priceCurrencyCode", "EUR"),
        coins.get("oneTimePurchaseOfferDetails"));
    assertEquals(null, coins.get("subscriptionOfferDetails"));

    Map<String, Object> premium = result(host.call("queryProductDetails", "premium", SUBS));
    List<Map<String, Object>> offers = (List<Map<String, Object>>) premium.get("subscriptionOfferDetails");
    assertEquals(2, offers.size());
    // Offers keep catalogue order, so the trial offer with its free phase comes first.
    assertEquals("premium-trial", offers.get(0).get("offerIdToken"));
    assertEquals(List.of("trial"), offers.get(0).get("offerTags"));
    assertEquals(Map.of("formattedPrice", "Free", "priceAmountMicros", 0, "priceCurrencyCode", "EUR",
            "billingPeriod", "P1W", "billingCycleCount", 1, "recurrenceMode", 2),
        ((List<Object>) offers.get(0).get("pricingPhases")).get(0));
    assertEquals(null, premium.get("oneTimePurchaseOfferDetails"));
  }

  @Test
  public void queryProductDetailsCachesAndRefusesAnUnknownProduct() throws Exception {
    Map<String, Object> first = result(host.call("queryProductDetails", "coins_100", INAPP));
    // With the store emptied, an equal second answer can only come from the plug-in's cache of the
    // first query.
    PlayStore.clear();
    assertEquals(first, result(host.call("queryProductDetails", "coins_100", INAPP)));
    // An unknown id makes the store return no details, which arrives as an error whose message
    // contains "size == 0".
    assertTrue(error(host.call("queryProductDetails", "nothing", INAPP)).contains("size == 0"));
  }

  @Test
  public void launchBillingFlowRepliesThenDartGetsTheUnpaidUpdate() throws Exception {
    host.call("queryProductDetails", "coins_100", INAPP);
    // Dropping the connection event leaves only the flow's own update to compare.
    host.events.clear();
    assertEquals(OK, result(host.call("launchBillingFlow", "coins_100", null)));
    // The unpaid store ends the flow with code 1 and no purchases. Dart gets userCanceled and an
    // empty list, not null, and only after the ok reply.
    assertEquals(List.of(List.of("onPurchasesUpdated", Map.of("responseCode", "userCanceled"), List.of())),
        host.events);
  }

  @Test
  public void launchBillingFlowNeedsQueriedDetailsAndAnActivity() throws Exception {
    // Launching works only from details cached by an earlier queryProductDetails; the activity
    // check comes after.
    assertTrue(error(host.call("launchBillingFlow", "coins_100", null)).contains("productDetails == null"));
    host.call("queryProductDetails", "coins_100", INAPP);
    // A config-change detach leaves the plug-in without an activity until it is reattached.
    host.plugin.onDetachedFromActivityForConfigChanges();
    assertTrue(error(host.call("launchBillingFlow", "coins_100", null)).contains("activity == null"));
  }

  @Test
  public void subscriptionFlowWithoutTokenTakesAnOffersToken() throws Exception {
    host.call("queryProductDetails", "premium", SUBS);
    // The store stand-in answers 5 (developerError) to a subscription flow without its offer token.
    assertEquals(OK, result(host.call("launchBillingFlow", "premium", null)));
  }

  @Test
  public void paidFlowReachesDartWithThePurchaseConverted() throws Exception {
    host.call("queryProductDetails", "coins_100", INAPP);
    // payNextFlow covers one flow only, so it is set right before the launch it applies to.
    PlayStore.payNextFlow();
    host.events.clear();
    host.call("launchBillingFlow", "coins_100", null);
    assertEquals(1, host.events.size());
    // Index 0 is the event name, 1 the BillingResult map and 2 the purchase list.
    assertEquals(OK, host.events.get(0).get(1));
    Map<String, Object> purchase = ((List<Map<String, Object>>) host.events.get(0).get(2)).get(0);
    assertEquals("purchased", purchase.get("purchaseState"));
    assertEquals("coins_100", purchase.get("productId"));
    assertEquals(false, purchase.get("acknowledged"));
    // The paid purchase is now owned, so the in-app query returns its token.
    assertEquals(List.of(purchase.get("purchaseToken")), tokens("queryInAppPurchases"));
  }

  @Test
  public void purchaseQueriesSplitByTypeWithSubscriptionsFirst() throws Exception {
    // The catalogue type decides the split: coins_100 is inapp and premium is subs.
    owned("coins_100", "coins-token");
    owned("premium", "premium-token");
    assertEquals(List.of("coins-token"), tokens("queryInAppPurchases"));
    assertEquals(List.of("premium-token"), tokens("querySubscriptionsPurchases"));
    // Subscriptions come before in-app purchases even though coins-token was owned first.
    assertEquals(List.of("premium-token", "coins-token"), tokens("queryAllPurchases"));
  }

  @Test
  public void consumeRemovesAnOwnedPurchaseOnly() throws Exception {
    owned("coins_100", "coins-token");
    assertEquals(OK, result(host.call("consumePurchase", "coins-token")));
    assertEquals(List.of(), tokens("queryInAppPurchases"));
    // The first consume removed the purchase, so the second one gets itemNotOwned.
    assertEquals(NOT_OWNED, result(host.call("consumePurchase", "coins-token")));
  }

  @Test
  public void acknowledgeMarksAnOwnedPurchaseOnly() throws Exception {
    Purchase purchase = owned("premium", "premium-token");
    assertEquals(OK, result(host.call("acknowledgePurchase", "premium-token")));
    // The store holds this same Purchase object, so acknowledging it is visible through the test's
    // reference.
    assertTrue(purchase.isAcknowledged());
    assertEquals(NOT_OWNED, result(host.call("acknowledgePurchase", "unknown-token")));
  }

  @Test
  public void droppedServiceTellsDartAndReconnectsAfterTwoSeconds() throws Exception {
    host.events.clear();
    // The drop reaches the plug-in synchronously, so the false event is already recorded when
    // dropConnection returns.
    PlayStore.dropConnection();
    assertEquals(List.of(List.of("onConnectionChanged", false)), host.events);
    assertEquals(false, result(host.call("isReady")));
    // Reconnecting is posted about 2000 ms later: at 1999 ms the client is still not ready, and
    // one more millisecond makes it ready.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
    assertEquals(false, result(host.call("isReady")));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(true, result(host.call("isReady")));
  }

  @Test
  public void fullDetachDisconnectsButConfigChangeDetachDoesNot() throws Exception {
    host.call("queryProductDetails", "coins_100", INAPP);
    // A config-change detach keeps the billing client, so isReady stays true. The reattach
    // restores the activity that launchBillingFlow needs.
    host.plugin.onDetachedFromActivityForConfigChanges();
    assertEquals(true, result(host.call("isReady")));
    host.plugin.onReattachedToActivityForConfigChanges(() -> host.activity);
    assertEquals(OK, result(host.call("launchBillingFlow", "coins_100", null)));
    // A full detach ends the connection, so isReady turns false and later calls have no client.
    host.plugin.onDetachedFromActivity();
    assertEquals(false, result(host.call("isReady")));
    // With no client, nothing is done: the reply is a null result.
    assertEquals(Collections.singletonMap("result", null), host.call("acknowledgePurchase", "premium-token"));
  }

  @Test
  public void converterMapsResponseCodesAndPurchaseStates() {
    // Codes 6 and 12 both map to error. Codes between 8 and 12 are not checked.
    int[] codes = {-3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 12};
    ResponseCode[] named = {ResponseCode.serviceTimeout, ResponseCode.featureNotSupported,
        ResponseCode.serviceDisconnected, ResponseCode.ok, ResponseCode.userCanceled,
        ResponseCode.serviceUnavailable, ResponseCode.billingUnavailable, ResponseCode.itemUnavailable,
        ResponseCode.developerError, ResponseCode.error, ResponseCode.itemAlreadyOwned,
        ResponseCode.itemNotOwned, ResponseCode.error};
    for (int i = 0; i < codes.length; i++) {
      // No codec is involved here, so toMap() yields ordinals, not names.
      Messages.BillingResult result = BillingConverter.companion.toBillingResult(new BillingResult(codes[i]));
      assertEquals("code " + codes[i], named[i].ordinal(), result.toMap().get("responseCode"));
    }
    PurchaseState[] states = {PurchaseState.unspecifiedState, PurchaseState.purchased,
        PurchaseState.pending, PurchaseState.unspecifiedState};
    // States 0 and 3 both give unspecifiedState, 1 gives purchased and 2 gives pending.
    for (int state = 0; state < states.length; state++) {
      Purchase purchase = new Purchase("GPA.1", "flutter.billing", "coins_100", 1L, state, "token", 1);
      assertEquals("state " + state, states[state].ordinal(),
          BillingConverter.companion.toPurchase(purchase).toMap().get("purchaseState"));
    }
  }
}
