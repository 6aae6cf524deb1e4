package app.tageditor.support

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.AudioFingerprintingProductCell
import app.core.BillingState
import app.core.EditionRegistry
import app.core.ExtendedPurchaseModel
import app.core.FullVersionProductCell
import app.core.Item
import app.core.LoadingItem
import app.core.ProductEdition
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError
import com.evrizo.chuprin.tageditor.domain.billing.model.ServiceError
import timber.log.Timber

/**
 * The purchase screen's model, on the Play billing client: it lists the products with their prices
 * and what the store says is already bought, starts a purchase, restores and (debug) consumes
 * purchases. Only the store's answer marks a product as bought.
 */
class PurchaseViewModel(application: Application) : AndroidViewModel(application), PurchasesUpdatedListener {

    /** A LiveData read by the screen. */
    class Source<T>(initial: T?) {
        val observable: LiveData<T> = MutableLiveData<T>().also { if (initial != null) it.value = initial }
        fun post(value: T) = (observable as MutableLiveData<T>).postValue(value)
    }

    val analytics: dagger.Lazy<ScreenEventLogger> = dagger.Lazy { ScreenEventLogger }

    /** The pages of the screen. */
    val stateSource = Source<List<Item>>(listOf(LoadingItem))

    /** A purchase under way and its end. */
    val purchaseState = Source<PurchaseState>(null)

    private val billingState = MutableLiveData<BillingState>(BillingState.Idle)

    private val editions = EditionRegistry()
    private var skuDetails: Map<String, SkuDetails> = emptyMap()
    private var purchases: List<Purchase> = emptyList()

    private val client: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        connect { refresh() }
    }

    fun billingOperationState(): LiveData<BillingState> = billingState

    /** Opens the store's purchase dialog for [product] over [activity]. */
    fun purchasePro(activity: Activity, product: ProductEdition) {
        val details = skuDetails[editions.editionNames.getValue(product)]
        if (details == null) {
            purchaseState.post(PurchaseState.Error(PurchaseError.ProductUnavailable))
            return
        }
        purchaseState.post(PurchaseState.Loading)
        val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseState.post(PurchaseState.Error(toBillingError(result.responseCode)))
        }
    }

    /** Asks the store again which products are bought. */
    fun restorePurchases() {
        purchaseState.post(PurchaseState.Loading)
        connect {
            queryPurchases { bought ->
                purchaseState.post(
                    if (bought.isEmpty()) PurchaseState.Error(PurchaseError.ProductUnavailable)
                    else PurchaseState.Success(ProductEdition.FULL_VERSION, null)
                )
            }
        }
    }

    /** Debug: gives back every bought product to the store. */
    fun consumeAll() {
        purchases.forEach { purchase ->
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { _, _ -> }
        }
        purchases = emptyList()
        showProducts()
    }

    override fun onPurchasesUpdated(result: BillingResult, updated: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && !updated.isNullOrEmpty()) {
            purchases = updated.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            showProducts()
            val edition = updated.flatMap { it.skus }.firstNotNullOfOrNull { editions.findEditionByName(it) }
            purchaseState.post(PurchaseState.Success(edition ?: ProductEdition.FULL_VERSION, null))
        } else {
            purchaseState.post(PurchaseState.Error(toBillingError(result.responseCode)))
        }
    }

    override fun onCleared() {
        client.endConnection()
    }

    private fun connect(onReady: () -> Unit) {
        if (client.isReady) return onReady()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) onReady()
                else fail(toBillingError(result.responseCode))
            }

            override fun onBillingServiceDisconnected() = fail(ServiceError.Disconnected)
        })
    }

    private fun fail(error: BillingError) {
        Timber.w(error, "Billing unavailable")
        billingState.postValue(BillingState.Failed(error))
        if (purchaseState.observable.value == PurchaseState.Loading) purchaseState.post(PurchaseState.Error(error))
        showProducts()
    }

    private fun refresh() {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(editions.editionNames.values.distinct())
            .build()
        client.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                skuDetails = list.orEmpty().associateBy { it.sku }
            }
            queryPurchases { showProducts() }
        }
    }

    private fun queryPurchases(onDone: (List<Purchase>) -> Unit) {
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases = list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            }
            onDone(purchases)
        }
    }

    private fun showProducts() {
        val bought = purchases.flatMap { it.skus }.toSet()
        val resources = getApplication<Application>().resources
        fun cell(edition: ProductEdition): Triple<String, Boolean, Boolean> {
            val sku = editions.editionNames.getValue(edition)
            val purchased = sku in bought
            val price = skuDetails[sku]?.price.orEmpty()
            val label = when {
                purchased -> ""
                price.isEmpty() -> resources.getString(R.string.purchase_button)
                else -> resources.getString(R.string.purchase_button_with_price_placeholder, price)
            }
            return Triple(label, !purchased, purchased)
        }
        val full = cell(ProductEdition.FULL_VERSION)
        val fingerprinting = cell(ProductEdition.AUDIO_FINGERPRINTING)
        stateSource.post(
            listOf(
                FullVersionProductCell(full.first, full.second, full.third),
                AudioFingerprintingProductCell(fingerprinting.first, fingerprinting.second, fingerprinting.third),
                ExtendedPurchaseModel
            )
        )
    }

    private companion object {
        /** The billing response codes as the app's errors. */
        fun toBillingError(code: Int): BillingError = when (code) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingError.Unsupported
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> ServiceError.NetworkError
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> PurchaseError.FeatureNotSupported
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> PurchaseError.ProductUnavailable
            BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseError.UserCancelled
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> ServiceError.Disconnected
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseError.ProductAlreadyPurchased
            else -> BillingError.Unknown
        }
    }
}
