/*
 * Bridges a Flutter app to Android billing. On engine attach it builds a BillingLifecycle whose
 * listener forwards purchase updates and connection changes to Dart through Messages.FlutterApi,
 * then registers a BillingApi handler whose methods delegate to that lifecycle. Handler methods
 * other than isReady run in GlobalScope coroutines, convert results with BillingConverter, and
 * answer through the Result callback, or pass the caught exception to result.error. The activity
 * callbacks hand the current activity to the lifecycle, and only a full activity detach also
 * disconnects it.
 */
package flutter.billing

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import flutter.billing.Messages.BillingApi
import flutter.billing.Messages.BillingResult as BillingResultMessage
import flutter.billing.Messages.ProductDetailsMessage
import flutter.billing.Messages.PurchaseMessage
import flutter.billing.Messages.Result
import flutter.billing.Messages.SkuType
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** FlutterBillingPlugin */
class FlutterBillingPlugin : FlutterPlugin, ActivityAware {

    /**
     * Created on engine attach and has its handler cleared on engine detach; being lateinit,
     * onDetachedFromEngine relies on attach having run first.
     */
    private lateinit var channel: MethodChannel
    /**
     * Shared by every BillingApi handler and the activity callbacks; it stays null until
     * onAttachedToEngine assigns it, and handlers treat null as an empty list, a null reply, an
     * error or false.
     */
    private var billingManager: BillingLifecycle? = null
    private val tag = "FlutterBillingPlugin"

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger, "flutter_billing"
        )
        // Dart-side callback API, used only by the lifecycle listener below.
        val flutterApi = Messages.FlutterApi(flutterPluginBinding.binaryMessenger)
        billingManager = BillingLifecycle(
            context = flutterPluginBinding.applicationContext,
            listener = object : PurchaseUpdateListener {
                override fun onPurchasesUpdated(
                    result: BillingResult, purchases: MutableList<Purchase>
                ) {
                    // Each Purchase is converted one by one into a mutable list for the message
                    // API; the empty trailing lambda ignores Dart's reply.
                    flutterApi.onPurchasesUpdated(
                        BillingConverter.companion.toBillingResult(result),
                        purchases.map { BillingConverter.companion.toPurchase(it) }.toMutableList()) {}
                    // code to handle purchase updates
                }

                override fun onConnectionChanged(isConnected: Boolean) {
                    // true = connected ; false = disconnected
                    Log.d(tag, "onConnectionChange: $isConnected")
                    flutterApi.onConnectionChanged(
                        isConnected
                    ) {
                        // Logs the reply Dart sends back for the connection event.
                        Log.d(tag, "onConnectionChange: $it")
                    }
                }
            }
        )
        // Registered on the same messenger as the callbacks; each handler reads billingManager
        // when it is called, not when it is registered.
        BillingApi.setup(
            flutterPluginBinding.binaryMessenger, object : BillingApi {
                override fun queryAllPurchases(result: Result<MutableList<PurchaseMessage>>?) {
                    // GlobalScope coroutines are not cancelled when the plugin detaches, so a
                    // reply can arrive after teardown.
                    GlobalScope.launch {
                        try {
                            // A missing manager produces an empty list reply rather than an error.
                            val res = billingManager?.queryAllPurchases() ?: emptyList()
                            result?.success(res.map { BillingConverter.companion.toPurchase(it) }.toMutableList())
                        } catch (e: Exception) {
                            // Any exception from the query or from conversion goes back to Dart as
                            // an error reply.
                            result?.error(e)
                        }
                    }
                }

                override fun querySubscriptionsPurchases(result: Result<MutableList<PurchaseMessage>>?) {
                    GlobalScope.launch {
                        try {
                            val res = billingManager?.querySubsPurchases() ?: emptyList()
                            result?.success(res.map { BillingConverter.companion.toPurchase(it) }.toMutableList())
                        } catch (e: Exception) {
                            result?.error(e)
                        }
                    }
                }

                override fun queryProductDetails(
                    productId: String, type: SkuType, result: Result<ProductDetailsMessage>?
                ) {
                    GlobalScope.launch {
                        try {
                            // Looks up a single product id; the SkuType enum is mapped to the type
                            // string the lifecycle expects.
                            val res = billingManager?.queryProductDetails(
                                productId, BillingConverter.companion.toSkuTypeString(type)
                            )
                            // Unlike the list queries, a null result, whether from a missing
                            // manager or an empty lookup, is reported as an error.
                            if (res != null) {
                                result?.success(BillingConverter.companion.toProductDetails(res))
                            } else {
                                result?.error(Exception("res == null"))
                            }
                        } catch (e: Exception) {
                            result?.error(e)
                        }
                    }
                }

                override fun consumePurchase(
                    purchaseToken: String, result: Result<BillingResultMessage>?
                ) {
                    GlobalScope.launch {
                        try {
                            // Only the billingResult of the returned object is sent back to Dart.
                            val consumed = billingManager?.consumePurchase(purchaseToken)
                            if (consumed == null) {
                                // A null here is reported as success with a null value, so Dart
                                // must handle a null BillingResult.
                                result?.success(null)
                            } else {
                                result?.success(BillingConverter.companion.toBillingResult(consumed.billingResult))
                            }
                        } catch (e: Exception) {
                            result?.error(e)

                        }
                    }
                }


                override fun queryInAppPurchases(result: Result<MutableList<PurchaseMessage>>?) {
                    GlobalScope.launch {
                        try {
                            val res = billingManager?.queryInAppPurchases() ?: emptyList()
                            result?.success(res.map { BillingConverter.companion.toPurchase(it) }.toMutableList())
                        } catch (e: Exception) {
                            result?.error(e)
                        }
                    }
                }

                // Runs synchronously with no coroutine and answers false when there is no manager.
                override fun isReady(): Boolean {
                    return billingManager?.isReady() ?: false
                }

                override fun launchBillingFlow(
                    productId: String, offerToken: String?, result: Result<BillingResultMessage>?
                ) {
                    GlobalScope.launch {
                        try {
                            // offerToken is passed on as is, including null.
                            val billingResult = billingManager?.launchPurchaseFlow(productId, offerToken)
                            if (billingResult == null) {
                                // As with consume, a missing manager or a null result becomes a
                                // null success.
                                result?.success(null)
                            } else {
                                result?.success(BillingConverter.companion.toBillingResult(billingResult))
                            }
                        } catch (e: Exception) {
                            result?.error(e)
                        }
                    }
                }

                override fun acknowledgePurchase(
                    purchaseToken: String, result: Result<BillingResultMessage>?
                ) {
                    GlobalScope.launch {
                        try {
                            // Same reply pattern as consumePurchase, but the lifecycle returns the
                            // BillingResult directly.
                            val billingResult = billingManager?.acknowledgePurchase(purchaseToken)
                            if (billingResult == null) {
                                result?.success(null)
                            } else {
                                result?.success(BillingConverter.companion.toBillingResult(billingResult))
                            }
                        } catch (e: Exception) {
                            result?.error(e)
                        }
                    }
                }
            })

    }


    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Gives the lifecycle the current activity for later calls that need one.
        billingManager?.setActivity(binding.activity)
    }

    override fun onDetachedFromActivity() {
        billingManager?.setActivity(null)
        // Only a full detach disconnects; the config-change detach below clears the activity but
        // keeps the connection.
        billingManager?.disconnect()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        billingManager?.setActivity(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Reattaching after a config change goes through the same path as a first attach.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the channel handler is cleared here; the BillingApi handler and the lifecycle are
        // left as they are.
        channel.setMethodCallHandler(null)
    }
}
