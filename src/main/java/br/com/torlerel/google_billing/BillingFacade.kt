package br.com.torlerel.google_billing

import android.app.Activity
import android.content.Context
import android.util.Log
import br.com.torlerel.google_billing.subscriptions.data.repository.SubscriptionsRepositoryImpl
import br.com.torlerel.google_billing.subscriptions.data.useCase.GoogleBillingUseCase
import br.com.torlerel.google_billing.subscriptions.domain.model.AuthEntity
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import br.com.torlerel.google_billing.subscriptions.domain.model.isSubscriber
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.dsl.module

/**
 * The app's side of Google Play billing: the plans and their prices from the store, the purchase
 * flow, and the subscription state, which the server decides from the store's purchase tokens.
 */
object BillingFacade : KoinComponent, BillingClientStateListener, PurchasesUpdatedListener {

    private const val TAG = "BillingFacade"

    /** The subscriptions the checkouts offer. */
    const val MONTHLY_PLAN = "plano_mensal"
    const val ANNUAL_PLAN = "anual.full.7days"
    private val PLANS = listOf(MONTHLY_PLAN, ANNUAL_PLAN)

    /** The store client and its listeners; BillingDiModule starts the connection. */
    val instance = module {
        single { BillingClient.newBuilder(androidContext()).setListener(BillingFacade).enablePendingPurchases().build() }
        single<BillingClientStateListener> { BillingFacade }
        factory { SubscriptionsRepositoryImpl(get(), get()) }
    }

    private val billingClient: BillingClient by inject()
    private val googleBillingUseCase: GoogleBillingUseCase by inject()

    private val plans = HashMap<String, ProductDetails>()

    /** Callbacks of the purchase the store flow is showing. */
    private var onConclusionPurchase: (() -> Unit)? = null
    private var onLoadingPurchase: (() -> Unit)? = null
    private var onPurchaseError: (() -> Unit)? = null

    /** The last state the server gave; noSubscription until it gave one. */
    val subscriptionState: SubscriptionState
        get() = googleBillingUseCase.getState()

    /** Connects to the store (once: BillingDiModule keeps the connection as a single). */
    fun startFlow(context: Context) {
        getKoin().get<Unit>()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Store unavailable: ${billingResult.responseCode} ${billingResult.debugMessage}")
            return
        }
        val products = PLANS.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, details ->
            details.forEach { plans[it.productId] = it }
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases.forEach { confirm(it) }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.w(TAG, "Store disconnected")
    }

    /** The store's details of a plan, or null while the store has not given them. */
    fun getPurchasePlan(sku: String): ProductDetails? = plans[sku]

    /**
     * Shows the store's purchase flow for [sku]. A purchase the server confirms ends in
     * [onConclusionPurchase]; one the store or server refuses, or a plan the store never listed, in
     * [onPurchaseError]. A purchase the user cancels ends in neither.
     */
    fun buyPlan(
        sku: String,
        activity: Activity,
        onConclusionPurchase: () -> Unit,
        onLoadingPurchase: () -> Unit,
        onPurchaseError: () -> Unit
    ) {
        val details = plans[sku] ?: return onPurchaseError()
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        details.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
        this.onConclusionPurchase = onConclusionPurchase
        this.onLoadingPurchase = onLoadingPurchase
        this.onPurchaseError = onPurchaseError
        val result = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build()
        )
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            finishPurchase(false)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty() -> {
                onLoadingPurchase?.invoke()
                purchases.forEach { purchase -> confirm(purchase) { finishPurchase(it) } }
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> clearPurchase()
            else -> finishPurchase(false)
        }
    }

    /**
     * Decides the account's state again from its subscription (a restore); [callback] gets whether
     * it is a subscriber.
     */
    fun validate(callback: (Boolean) -> Unit, authEntity: AuthEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            val state = googleBillingUseCase.validate(authEntity)
            withContext(Dispatchers.Main) { callback(state.isSubscriber()) }
        }
    }

    /**
     * Has the server confirm a purchase made outside this client (the legacy checkouts);
     * [callback] gets whether the account is now a subscriber.
     */
    fun confirmPurchase(productId: String?, purchaseToken: String?, orderId: String?, subscriptionId: String?, callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val state = googleBillingUseCase.confirmPurchase(productId, purchaseToken, orderId, subscriptionId)
            withContext(Dispatchers.Main) { callback(state.isSubscriber()) }
        }
    }

    /** The server confirms the purchase; a confirmed one is acknowledged to the store, as it requires. */
    private fun confirm(purchase: Purchase, callback: (Boolean) -> Unit = {}) {
        confirmPurchase(purchase.products.firstOrNull(), purchase.purchaseToken, purchase.orderId, null) { subscriber ->
            if (subscriber && !purchase.isAcknowledged) {
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) { Log.d(TAG, "Acknowledged: ${it.responseCode}") }
            }
            callback(subscriber)
        }
    }

    private fun finishPurchase(subscriber: Boolean) {
        (if (subscriber) onConclusionPurchase else onPurchaseError)?.invoke()
        clearPurchase()
    }

    private fun clearPurchase() {
        onConclusionPurchase = null
        onLoadingPurchase = null
        onPurchaseError = null
    }
}
