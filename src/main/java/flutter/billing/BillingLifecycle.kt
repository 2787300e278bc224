package flutter.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a
import com.android.billingclient.api.c
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.BillingResult as h_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.ProductDetails as l_2
import com.android.billingclient.api.p
import com.android.billingclient.api.q
import com.android.billingclient.api.r
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingLifecycle(
  private val context: Context,
  private val listener: PurchaseUpdateListener
) : p {
    private var billingClient: c? = null
    private var activity: Activity? = null

    private val tag = "BillingLifecycle"
    private val productDetailsCache = hashMapOf<String, l_2>()

    init {
        setupBillingClient()
    }

    private fun setupBillingClient() {
        billingClient = c.f(context)
            .b()
            .c(this)
            .a()

        /* Reports to the listener whether the billing client is connected */
        billingClient?.i(object : f_2 {
            private var setupFinished = false

            override fun b() {
                listener.onConnectionChanged(false)
                Log.d(tag, "onBillingServiceDisconnected: ")

                // delayed reconnect
                val handler = Handler(Looper.getMainLooper())
                // Each disconnect posts one retry after 2000 ms on the main looper; once
                // disconnect() has nulled the client, the retry does nothing.
                handler.postDelayed({
                    reconnect(this)
                }, 2000)
            }

            override fun a(billingResult: h_2) {
                Log.d(tag, "onBillingSetupFinished: ")

                // reconnect() registers this same object again, so on every later setup result
                // this flag is already set and the listener is never told connected again.
                if (setupFinished) {
                    Log.d(tag, "Tried to call onBillingSetupFinished multiple times.")
                    return
                }

                setupFinished = true

                // Only code 0 reports connected; any other code still marks setup finished, so a
                // failed first setup is never reported as connected later.
                if (billingResult.a() == 0) {
                    listener.onConnectionChanged(true)
                }
            }

            /** Reconnects, but doesn't set the connected state again since setup has already finished */
            private fun reconnect(self: f_2) {
                Log.d(tag, "onBillingServiceDisconnected: reconnect" )
                billingClient?.i(self)
            }
        })
    }

    private fun launchBillingFlow(productDetails: l_2, offerToken: String?): h_2 {
        if (billingClient == null) {
            throw Exception("launchBillingFlow: billingClient == null")
        }
        if (activity == null) {
            throw Exception("launchBillingFlow: activity == null")
        }

        val pdpBuilder = g_2.b.a()
        pdpBuilder.c(productDetails)

        var mOfferToken = offerToken
        // Subscriptions always need an offer token: without one, the first offer's token is taken,
        // and a null offer list throws.
        if (productDetails.d() == "subs") {
            if (mOfferToken == null) {
                val productOfferDetails = productDetails.e()
                mOfferToken = productOfferDetails?.get(0)?.b() ?: throw Exception("launchBillingFlow: no offer found")
            }
        }

        // For other types the token is set only when the caller passed one.
        if (mOfferToken != null) {
            pdpBuilder.b(mOfferToken)
        }

        val pdpList = listOf(pdpBuilder.a())

        val billingFlowParamsBuilder =
            g_2.a()
        billingFlowParamsBuilder.b(pdpList)
        val billingFlowParams = billingFlowParamsBuilder.a()

        return billingClient!!.e(
            activity!!,
            billingFlowParams
        )
    }

    override fun a(billingResult: h_2, purchasesList: MutableList<Purchase>?) {
        Log.d(tag, "onPurchasesUpdated: billing result: $billingResult")
        // A null list becomes empty so the listener always gets a non-null list.
        listener.onPurchasesUpdated(billingResult, purchasesList ?: ArrayList())
    }

    suspend fun acknowledgePurchase(purchaseToken: String): h_2? {
        val acknowledgePurchaseParamsBuilder =
            a.b()
        acknowledgePurchaseParamsBuilder.b(purchaseToken)
        return withContext(Dispatchers.IO) {
            billingClient?.a(acknowledgePurchaseParamsBuilder.a())
        }
    }

    suspend fun consumePurchase(purchaseToken: String): k_2? {
        val consumeParams =
            i_2.b()
                .b(purchaseToken)
                .a()

        return withContext(Dispatchers.IO) {
            billingClient?.b(consumeParams)
        }
    }

    fun getListener(): PurchaseUpdateListener {
        return listener
    }

    fun isReady(): Boolean {
        return billingClient?.d() ?: false
    }

    /** Also caches the product details */
    suspend fun queryProductDetails(productId: String, productType: String): l_2? {
        // Keyed by productId alone: a hit ignores productType, and entries outlive disconnect()
        // since nothing removes them.
        if (productDetailsCache.containsKey(productId)) {
            return productDetailsCache[productId]
        }

        val productList = listOf(
            q.b.a()
                .b(productId)
                .c(productType)
                .a()
        )

        val mQueryProductDetailsParams =
            q.a()
                .b(productList)

        if (billingClient == null) {
            throw Exception("queryProductDetails: billingClient == null")
        }

        val result = withContext(Dispatchers.IO) {
            billingClient?.c(mQueryProductDetailsParams.a())
        }

        // Only the first returned product is kept and cached; no result or an empty list throws
        // instead of returning null.
        val productDetailsList = result?.a() ?: throw Exception("queryProductDetails: productDetailsList == null")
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
    ): h_2 {
        // queryProductDetails must have cached this productId first; nothing is fetched here.
        val productDetails = productDetailsCache[productId] ?: throw Exception("launchBillingFlow: productDetails == null")
        return launchBillingFlow(productDetails, offerToken)
    }

    fun disconnect() {
        endConnection()
    }

    private fun endConnection() {
        billingClient?.let {
            it.c()
            // Setup runs only in init, so the instance then stays disconnected: isReady is false,
            // acknowledge and consume return null, launches throw.
            billingClient = null
        }
    }

    suspend fun queryAllPurchases(): List<Purchase> {
        // A failed query counts as no purchases, so the result can't tell failure from none;
        // subscriptions come first.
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
        return suspendCoroutine { continuation ->
            if (billingClient == null) {
                continuation.resume(null)
                return@suspendCoroutine
            }

            val queryPurchasesParamsBuilder =
                r.a()
                    .b(productType)

            // queryPurchasesAsync() calls onQueryPurchasesResponse

            billingClient?.h(
                queryPurchasesParamsBuilder.a()
            ) { billingResult, list ->
                if (billingResult.a() != 0) {
                    Log.w(tag, "queryPurchases: billingResult: $billingResult")
                    continuation.resume(null)
                    return@h
                }

                Log.d(tag, "queryPurchases: purchases: $productType: ${list.size}")

                continuation.resume(list)
            }
        }
    }
}
