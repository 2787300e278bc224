/*
 * Wraps a Play Billing client for one listener. Construction builds the client and starts its
 * connection, reports connection changes to the listener, and retries two seconds after each
 * disconnect. Callers first query product details, which are cached by product id, then launch a
 * purchase flow from that cache using the activity given through setActivity. Purchase updates
 * from the library go to the listener, with a null list replaced by an empty one. After disconnect
 * the client is null: acknowledge, consume and purchase queries then give null or empty results,
 * while uncached detail queries and purchase launches throw.
 */
package flutter.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingLifecycle(
  private val context: Context,
  private val listener: PurchaseUpdateListener
) : PurchasesUpdatedListener {
    /**
     * Set once by setupBillingClient and cleared by endConnection; nothing here rebuilds it, so
     * after disconnect this object stays without a client.
     */
    private var billingClient: BillingClient? = null
    /**
     * Read only by launchBillingFlow, which throws while it is null.
     */
    private var activity: Activity? = null

    private val tag = "BillingLifecycle"
    /**
     * Keyed by product id alone, so querying the same id with another product type returns the
     * first cached entry; entries are never removed.
     */
    private val productDetailsCache = hashMapOf<String, ProductDetails>()

    init {
        setupBillingClient()
    }

    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        /* Reports to the listener whether the billing client is connected */
        billingClient?.startConnection(object : BillingClientStateListener {
            // The reconnect path passes this same listener object back to startConnection, so this
            // flag stays true and later successful setups do not report connected again.
            private var setupFinished = false

            override fun onBillingServiceDisconnected() {
                // The listener hears false on every disconnect, but hears true only after the
                // first setup.
                listener.onConnectionChanged(false)
                Log.d(tag, "onBillingServiceDisconnected: ")

                // delayed reconnect
                val handler = Handler(Looper.getMainLooper())
                // Runs on the main looper after 2000 ms. If disconnect() has cleared the client by
                // then, reconnect does nothing.
                handler.postDelayed({
                    reconnect(this)
                }, 2000)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(tag, "onBillingSetupFinished: ")

                if (setupFinished) {
                    Log.d(tag, "Tried to call onBillingSetupFinished multiple times.")
                    return
                }

                setupFinished = true

                // 0 is the library's OK code; any other result leaves the listener with no
                // connected notification.
                if (billingResult.responseCode == 0) {
                    listener.onConnectionChanged(true)
                }
            }

            /** Reconnects, but doesn't set the connected state again since setup has already finished */
            private fun reconnect(self: BillingClientStateListener) {
                Log.d(tag, "onBillingServiceDisconnected: reconnect" )
                billingClient?.startConnection(self)
            }
        })
    }

    private fun launchBillingFlow(productDetails: ProductDetails, offerToken: String?): BillingResult {
        if (billingClient == null) {
            throw Exception("launchBillingFlow: billingClient == null")
        }
        if (activity == null) {
            throw Exception("launchBillingFlow: activity == null")
        }

        val pdpBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        pdpBuilder.setProductDetails(productDetails)

        var mOfferToken = offerToken
        // For "subs", when no token is passed, the first subscription offer's token is used; if
        // the offer details are null, this throws.
        if (productDetails.productType == "subs") {
            if (mOfferToken == null) {
                val productOfferDetails = productDetails.subscriptionOfferDetails
                mOfferToken = productOfferDetails?.get(0)?.offerToken ?: throw Exception("launchBillingFlow: no offer found")
            }
        }

        // A token passed for an in-app product is still set; null leaves it unset.
        if (mOfferToken != null) {
            pdpBuilder.setOfferToken(mOfferToken)
        }

        val pdpList = listOf(pdpBuilder.build())

        val billingFlowParamsBuilder =
            BillingFlowParams.newBuilder()
        billingFlowParamsBuilder.setProductDetailsParamsList(pdpList)
        val billingFlowParams = billingFlowParamsBuilder.build()

        // Both values were checked for null at the top of this method.
        return billingClient!!.launchBillingFlow(
            activity!!,
            billingFlowParams
        )
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: MutableList<Purchase>?) {
        Log.d(tag, "onPurchasesUpdated: billing result: $billingResult")
        // A null list from the library reaches the listener as an empty list, together with the
        // result code.
        listener.onPurchasesUpdated(billingResult, purchasesList ?: ArrayList())
    }

    suspend fun acknowledgePurchase(purchaseToken: String): BillingResult? {
        val acknowledgePurchaseParamsBuilder =
            AcknowledgePurchaseParams.newBuilder()
        acknowledgePurchaseParamsBuilder.setPurchaseToken(purchaseToken)
        // The client call runs on the IO dispatcher; the result is null when the client has been
        // cleared.
        return withContext(Dispatchers.IO) {
            billingClient?.acknowledgePurchase(acknowledgePurchaseParamsBuilder.build())
        }
    }

    suspend fun consumePurchase(purchaseToken: String): ConsumeResult? {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        return withContext(Dispatchers.IO) {
            // Like acknowledgePurchase, this returns null rather than throwing when there is no
            // client.
            billingClient?.consumePurchase(consumeParams)
        }
    }

    fun getListener(): PurchaseUpdateListener {
        return listener
    }

    fun isReady(): Boolean {
        return billingClient?.isReady ?: false
    }

    /** Also caches the product details */
    suspend fun queryProductDetails(productId: String, productType: String): ProductDetails? {
        // A cache hit returns before the client is checked, so cached details are still served
        // after disconnect.
        if (productDetailsCache.containsKey(productId)) {
            return productDetailsCache[productId]
        }

        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        )

        val mQueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)

        // This check runs only on a cache miss, after the query parameters have been built.
        if (billingClient == null) {
            throw Exception("queryProductDetails: billingClient == null")
        }

        val result = withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(mQueryProductDetailsParams.build())
        }

        // Only the first returned entry is kept and cached. For example, querying "x" as "inapp"
        // stores entry 0 under "x".
        val productDetailsList = result?.productDetailsList ?: throw Exception("queryProductDetails: productDetailsList == null")
        if (productDetailsList.size == 0) throw Exception("queryProductDetails: productDetailsList size == 0")

        val productDetails = productDetailsList[0]

        productDetailsCache[productId] = productDetails
        return productDetails
    }

    /** Throws an Exception if the product details haven't been queried or the billing client or activity is missing */
    @Throws(Exception::class)
    fun launchPurchaseFlow(
        productId: String,
        offerToken: String?,
    ): BillingResult {
        // Works only for ids that queryProductDetails has already cached; it does not query on its
        // own.
        val productDetails = productDetailsCache[productId] ?: throw Exception("launchBillingFlow: productDetails == null")
        return launchBillingFlow(productDetails, offerToken)
    }

    fun disconnect() {
        endConnection()
    }

    private fun endConnection() {
        // The let block plus clearing the field makes a second disconnect a no-op.
        billingClient?.let {
            it.endConnection()
            billingClient = null
        }
    }

    suspend fun queryAllPurchases(): List<Purchase> {
        // Subscriptions are queried first, then in-app purchases, one after the other. A failed
        // query counts as an empty list, so the combined result cannot tell failure apart from no
        // purchases.
        val subsPurchases = querySubsPurchases() ?: emptyList()
        val inAppPurchases = queryInAppPurchases() ?: emptyList()

        return subsPurchases + inAppPurchases
    }

    suspend fun queryInAppPurchases() = queryPurchases("inapp")

    suspend fun querySubsPurchases() = queryPurchases("subs")

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    private suspend fun queryPurchases(productType: String): List<Purchase>? {
        // The coroutine suspends until exactly one resume: immediately with null when there is no
        // client, otherwise from the async callback.
        return suspendCoroutine { continuation ->
            if (billingClient == null) {
                continuation.resume(null)
                return@suspendCoroutine
            }

            val queryPurchasesParamsBuilder =
                QueryPurchasesParams.newBuilder()
                    .setProductType(productType)

            // queryPurchasesAsync() calls onQueryPurchasesResponse

            billingClient?.queryPurchasesAsync(
                queryPurchasesParamsBuilder.build()
            ) { billingResult, list ->
                if (billingResult.responseCode != 0) {
                    // A non-OK code is logged and turned into null, which callers treat as an
                    // empty list.
                    Log.w(tag, "queryPurchases: billingResult: $billingResult")
                    continuation.resume(null)
                    return@queryPurchasesAsync
                }

                Log.d(tag, "queryPurchases: purchases: $productType: ${list.size}")

                // On success the list is returned as delivered, possibly empty.
                continuation.resume(list)
            }
        }
    }
}
