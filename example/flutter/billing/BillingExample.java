// The start: plays the Flutter engine's host part and the Dart side of the plug-in under
// Robolectric, with the billing stand-in's PlayStore as the store. run() puts one in-app product
// and one subscription into the catalogue, listens on the two KotlinToFlutter channels, attaches
// FlutterBillingPlugin to an engine binding (the in-process messenger, the application context)
// and to an activity, then sends encoded BillingApi calls as Dart would and prints each decoded
// reply and event. It makes nothing paid. The tests start the plug-in the same way.
package flutter.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.ProductDetails;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.InProcessMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies Activity and the main Looper on the JVM, so run() is a JUnit test. The
 * unchecked warnings come from casting decoded channel values to lists and maps.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class BillingExample {
  /** Reads the plug-in's objects as the maps they are sent as, enums by name, as Dart does. */
  private static final StandardMessageCodec DART_CODEC = new StandardMessageCodec() {
    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      // The type byte is signed, so & 0xff turns a custom tag such as 128, read as -128, back into
      // 128. Tags below 128 are the standard codec's own types and decode as usual.
      if ((type & 0xff) < 128) {
        return super.readValueOfType(type, buffer);
      }
      // Every custom tag is read the same way: the value after it must be a map, or the cast
      // throws ClassCastException.
      Map<String, Object> map = (Map<String, Object>) readValue(buffer);
      // An ordinal n becomes the name of values()[n], so replies can be compared with strings such
      // as "ok". Maps without the key stay as they are, and the (int) cast needs the ordinal to
      // arrive as an Integer.
      map.computeIfPresent("responseCode", (key, code) -> Messages.ResponseCode.values()[(int) code].name());
      map.computeIfPresent("purchaseState", (key, state) -> Messages.PurchaseState.values()[(int) state].name());
      return map;
    }
  };

  /**
   * One messenger carries both directions: the event handlers registered in attach(), the
   * plug-in's handlers, and the calls sent by call().
   */
  final InProcessMessenger messenger = new InProcessMessenger();
  final FlutterBillingPlugin plugin = new FlutterBillingPlugin();
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  /** What reached the KotlinToFlutter channels: each event's name, then its arguments. */
  final List<List<Object>> events = Collections.synchronizedList(new ArrayList<>());

  /**
   * Static so that BillingJobsTest can refill the same catalogue. PlayStore.add keys by product
   * id, so a second call replaces rather than duplicates. Prices are in micros, so 990000 is 0.99
   * EUR, and premium-trial and premium-monthly are the offer tokens a subscription flow can name.
   */
  static void fillCatalogue() {
    PlayStore.add(new ProductDetails("coins_100", "inapp", "100 coins", "Coins",
        new ProductDetails.OneTimePurchaseOfferDetails("€0.99", 990000, "EUR"), null));
    PlayStore.add(new ProductDetails("premium", "subs", "Premium", "Premium", null, List.of(
        new ProductDetails.SubscriptionOfferDetails("premium-trial", List.of("trial"), List.of(
            new ProductDetails.PricingPhase("Free", 0, "EUR", "P1W", 1, 2),
            new ProductDetails.PricingPhase("€4.99", 4990000, "EUR", "P1M", 0, 1))),
        new ProductDetails.SubscriptionOfferDetails("premium-monthly", List.of(), List.of(
            new ProductDetails.PricingPhase("€4.99", 4990000, "EUR", "P1M", 0, 1))))));
  }

  /**
   * The event handlers go in before onAttachedToEngine, so events sent while attaching are
   * recorded; the tests expect onConnectionChanged true there.
   */
  void attach() {
    for (String event : List.of("onConnectionChanged", "onPurchasesUpdated")) {
      new BasicMessageChannel<Object>(messenger, "dev.flutter.pigeon.KotlinToFlutter." + event, DART_CODEC)
          .setMessageHandler((message, reply) -> {
            List<Object> received = new ArrayList<>(List.of(event));
            received.addAll((List<Object>) message);
            events.add(received);
            reply.reply(null);
          });
    }
    plugin.onAttachedToEngine(
        new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger));
    plugin.onAttachedToActivity(() -> activity);
  }

  /** Sends one BillingApi call as Dart does and waits for its reply, {result=…} or {error=…}. */
  Map<String, Object> call(String method, Object... args) throws Exception {
    // The reply callback completes the future, and get throws TimeoutException when no reply comes
    // within 10 seconds.
    CompletableFuture<Object> reply = new CompletableFuture<>();
    new BasicMessageChannel<Object>(messenger, "dev.flutter.pigeon.BillingApi." + method, DART_CODEC)
        .send(args.length == 0 ? null : new ArrayList<>(Arrays.asList(args)), reply::complete);
    Map<String, Object> result = (Map<String, Object>) reply.get(10, TimeUnit.SECONDS);
    // Idling the main looper runs the work the call posted there, such as the purchases-updated
    // callback, so its events are in the list when call() returns.
    shadowOf(Looper.getMainLooper()).idle();
    return result;
  }

  @Test
  public void run() throws Exception {
    // PlayStore keeps its catalogue, purchases and clients in static fields, so they are cleared
    // before anything is added.
    PlayStore.clear();
    fillCatalogue();
    attach();
    print("attach");
    print("isReady", call("isReady"));
    print("queryProductDetails coins_100", call("queryProductDetails", "coins_100", Messages.SkuType.inapp.ordinal()));
    print("queryProductDetails premium", call("queryProductDetails", "premium", Messages.SkuType.subscription.ordinal()));
    print("launchBillingFlow coins_100", call("launchBillingFlow", "coins_100", null));
    print("queryAllPurchases", call("queryAllPurchases"));
    print("acknowledgePurchase unknown-token", call("acknowledgePurchase", "unknown-token"));
  }

  /**
   * Iterating a synchronizedList needs its lock held. Clearing inside the same block prints each
   * event once, under the call it followed.
   */
  private void print(String what, Object... reply) {
    System.out.println(what + (reply.length == 0 ? "" : " -> " + reply[0]));
    synchronized (events) {
      events.forEach(event -> System.out.println("  event " + event));
      events.clear();
    }
  }
}
