package app.tageditor.support

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.AudioFingerprintingProductCell
import app.core.BillingState
import app.core.ExtendedPurchaseModel
import app.core.FlowFactory
import app.core.FullVersionProductCell
import app.core.InAppPurchaseLoader
import app.core.Item
import app.core.LoadingItem
import app.core.PreferenceBinder
import app.core.ProductEdition
import app.core.PurchaseListener
import app.core.PurchaseLoader
import app.core.PurchaseProductsState
import app.core.PurchaseTokenConsumer
import app.core.PurchaseUpdateListener
import app.core.SkuDetailsQuery
import app.core.isOk
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The purchase screen's model, on the billing pipeline of app.core: each operation opens its own
 * store connection ([FlowFactory]). It lists the products with the store's prices
 * ([SkuDetailsQuery]), and takes the store's purchases ([InAppPurchaseLoader], or the purchase flow's
 * answer through [PurchaseUpdateListener]) through the server's verification and the
 * acknowledgement ([PurchaseLoader]). Only verified purchases are written to the purchase records
 * the premium checks read; records of editions the store no longer holds are cleared.
 */
class PurchaseViewModel(application: Application) : AndroidViewModel(application) {

    /** A LiveData read by the screen. */
    class Source<T>(initial: T?) {
        /**
         * A value is set only when initial is non-null, so a Source made with null (as
         * purchaseState is) has no value, and tells observers nothing, until its first post.
         */
        val observable: LiveData<T> = MutableLiveData<T>().also { if (initial != null) it.value = initial }
        /**
         * postValue may be called from any thread; when several posts come before the main thread
         * runs, only the last one is delivered.
         */
        fun post(value: T) = (observable as MutableLiveData<T>).postValue(value)
    }

    val analytics: dagger.Lazy<ScreenEventLogger> = dagger.Lazy { ScreenEventLogger }

    /** The pages of the screen. */
    val stateSource = Source<List<Item>>(listOf(LoadingItem))

    /** A purchase under way and its end. */
    val purchaseState = Source<PurchaseState>(null)

    /**
     * Starts Idle, and only fail() changes it, to Failed, when the error is a BillingError; no
     * operation of this class sets it back to Idle.
     */
    private val billingState = MutableLiveData<BillingState>(BillingState.Idle)

    /**
     * The `!!` throws when the holder has no instance yet, so this model must be created after the
     * component is set.
     */
    private val component = AppComponent.Holder.instance!!
    private val repository = component.purchaseState()
    /**
     * Maps store response codes to BillingError (toBillingError) and is handed to every
     * PurchaseUpdateListener and to the SKU query.
     */
    private val errors = repository.purchaseRepository.scheduler
    private val records = PreferenceBinder(component.preferenceStore())
    private val skuDetailsQuery = SkuDetailsQuery(repository.purchaseRepository, errors, repository.editionRegistry)
    /**
     * Keyed by sku, so showProducts can find an edition's price by its registered name; until init
     * fills it, every label is shown without a price.
     */
    private var skuDetails: Map<String, SkuDetails> = emptyMap()
    private val disposables = CompositeDisposable()

    init {
        // Prices of all editions are queried and kept, then restore() reads the purchases on a
        // connection of its own; an error anywhere skips the rest and goes to fail(), which still
        // shows the products from the stored records.
        disposables.add(
            connect(PurchaseUpdateListener(errors))
                .flatMap { client -> skuDetailsQuery.querySkuDetails(client, ProductEdition.ALL_EDITIONS) }
                .doOnSuccess { list -> skuDetails = list.associateBy { it.sku } }
                .flatMap { restore() }
                .subscribe({ showProducts() }, { fail(it) })
        )
    }

    fun billingOperationState(): LiveData<BillingState> = billingState

    /** Opens the store's purchase dialog for [product] over [activity]. */
    fun purchasePro(activity: Activity, product: ProductEdition) {
        // Posted before connecting, so the screen shows progress at once.
        purchaseState.post(PurchaseState.Loading)
        // The same listener is given to the connection and to launchPurchase, so the sheet's
        // answer reaches the object launchPurchase waits on.
        val updates = PurchaseUpdateListener(errors)
        // Only the chosen product is queried; if the query returns no details, first() throws and
        // the error handler posts it. doFinally ends the connection on success, error or dispose.
        disposables.add(
            connect(updates)
                .flatMap { client ->
                    skuDetailsQuery.querySkuDetails(client, listOf(product))
                        .flatMap { details -> launchPurchase(client, activity, details.first(), updates) }
                        .flatMap(PurchaseLoader<Any, Any>(repository, client))
                        .doFinally { client.endConnection() }
                }
                .subscribe({ status ->
                    write(status, keepOthers = true)
                    // keepOthers is true because the flow answers with the bought product only,
                    // and the records of the other editions must stay.
                    showProducts()
                    purchaseState.post(
                        when {
                            // Success with no products means the store returned a purchase but
                            // none passed verification; otherwise the first verified edition is
                            // reported, e.g. a verified AUDIO_FINGERPRINTING gives
                            // Success(AUDIO_FINGERPRINTING, null).
                            status is PurchaseProductsState.Failure -> PurchaseState.Error(status.error)
                            (status as PurchaseProductsState.Success).products.isEmpty() ->
                                PurchaseState.Error(PurchaseError.VerificationFailed)
                            else -> PurchaseState.Success(status.products.keys.first(), null)
                        }
                    )
                }, { purchaseState.post(PurchaseState.Error(it)) })
        )
    }

    /** Asks the store again which products are bought, and keeps the verified ones. */
    fun restorePurchases() {
        purchaseState.post(PurchaseState.Loading)
        // restore() writes the records in its doOnSuccess before this subscriber runs, so
        // showProducts reads the new records.
        disposables.add(
            restore()
                .subscribe({ status ->
                    showProducts()
                    purchaseState.post(
                        when {
                            // Any non-empty result is reported as FULL_VERSION, whichever editions
                            // were verified.
                            status is PurchaseProductsState.Failure -> PurchaseState.Error(status.error)
                            (status as PurchaseProductsState.Success).products.isEmpty() -> PurchaseState.NothingToRestore
                            else -> PurchaseState.Success(ProductEdition.FULL_VERSION, null)
                        }
                    )
                }, { purchaseState.post(PurchaseState.Error(it)) })
        )
    }

    /** Debug: gives back every bought product to the store. */
    fun consumeAll() {
        // The records are reset only after PurchaseTokenConsumer completes for the queried
        // purchases; on error nothing is reset.
        disposables.add(
            connect(PurchaseUpdateListener(errors))
                .flatMap { client -> queryPurchases(client).map { client to it } }
                .flatMapCompletable { (client, purchases) -> Completable.create(PurchaseTokenConsumer(purchases, client)) }
                .subscribe({
                    // With every record empty, showProducts offers each product for sale again.
                    ProductEdition.ALL_EDITIONS.forEach(records::reset)
                    showProducts()
                }, { fail(it) })
        )
    }

    override fun onCleared() {
        // Disposing stops pending chains, and the doFinally in purchasePro then ends its
        // connection.
        disposables.dispose()
    }

    /**
     * Each call opens a new connection; the caller decides when it ends.
     */
    private fun connect(updates: PurchaseUpdateListener): Single<BillingClient> =
        FlowFactory.createFlow(repository.purchaseRepository, updates)

    /**
     * The store's purchases, verified; the verified ones are written to the purchase records and
     * the records of the other editions cleared.
     */
    private fun restore(): Single<PurchaseProductsState> =
        connect(PurchaseUpdateListener(errors))
            .flatMap { client -> queryPurchases(client).flatMap(PurchaseLoader<Any, Any>(repository, client)) }
            .doOnSuccess { write(it, keepOthers = false) }

    /**
     * Turns the listener callback into a Single; the emitter takes the first callback and ignores
     * any later one.
     */
    private fun queryPurchases(client: BillingClient): Single<List<Purchase>> = Single.create { emitter ->
        InAppPurchaseLoader<Any>(repository.scheduler, client).queryPurchases(object : PurchaseListener {
            override fun onPurchases(purchases: List<Purchase>) = emitter.onSuccess(purchases)
            override fun onError(error: BillingError) = emitter.onError(error)
        })
    }

    /**
     * Opens the purchase sheet; the purchases it ends with come through [updates], which is
     * listened to before the sheet opens.
     */
    private fun launchPurchase(
        client: BillingClient,
        activity: Activity,
        details: SkuDetails,
        updates: PurchaseUpdateListener
    ): Single<List<Purchase>> {
        // firstOrError takes the first update and cache keeps it, so an answer that comes before
        // the chain subscribes is not lost.
        val result = updates.purchaseResult.firstOrError().cache()
        // Subscribed before the sheet opens, so the answer is caught; the empty error handler
        // keeps a failure here from reaching RxJava's global handler.
        val waiting = result.subscribe({}, {})
        val launch = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        // When the store refuses to open the sheet, the waiting subscription is dropped and the
        // response code becomes a BillingError.
        if (!launch.isOk) {
            waiting.dispose()
            return Single.error(errors.toBillingError(launch.responseCode))
        }
        return result
    }

    /** Writes the verified purchases to the purchase records (as the code's repository does). */
    private fun write(status: PurchaseProductsState, keepOthers: Boolean) {
        // A Failure writes nothing, so the records stay as they were.
        if (status !is PurchaseProductsState.Success) return
        // Each verified edition's record holds its purchase token; a non-empty record is what
        // counts as bought.
        status.products.forEach { (edition, info) -> records.setText(edition, info.purchaseToken.value) }
        // On restore, editions the store did not return are cleared: with ALL_EDITIONS holding
        // FULL_VERSION and AUDIO_FINGERPRINTING and only AUDIO_FINGERPRINTING verified,
        // FULL_VERSION is reset.
        if (!keepOthers) {
            (ProductEdition.ALL_EDITIONS - status.products.keys).forEach(records::reset)
        }
    }

    private fun fail(error: Throwable) {
        Timber.w(error, "Billing unavailable")
        // Only a BillingError marks billing as failed; any other error is just logged.
        if (error is BillingError) billingState.postValue(BillingState.Failed(error))
        // Products are still shown from the stored records, without prices if the query did not
        // finish.
        showProducts()
    }

    private fun showProducts() {
        val resources = getApplication<Application>().resources
        fun bought(edition: ProductEdition) = records.getText(edition).isNotEmpty()
        fun cell(edition: ProductEdition): Triple<String, Boolean, Boolean> {
            // getValue throws when the registry has no name for the edition.
            val sku = repository.editionRegistry.editionNames.getValue(edition)
            // A bought FULL_VERSION marks every cell as bought, the audio fingerprinting one
            // included.
            val purchased = bought(edition) || bought(ProductEdition.FULL_VERSION)
            val price = skuDetails[sku]?.price.orEmpty()
            // Bought gives an empty label; not bought with no known price gives the plain purchase
            // text; not bought with a price gives the text with that price in it.
            val label = when {
                purchased -> ""
                price.isEmpty() -> resources.getString(R.string.purchase_button)
                else -> resources.getString(R.string.purchase_button_with_price_placeholder, price)
            }
            // Second is whether the buy button is enabled (not bought), third whether the product
            // is bought.
            return Triple(label, !purchased, purchased)
        }
        val full = cell(ProductEdition.FULL_VERSION)
        val fingerprinting = cell(ProductEdition.AUDIO_FINGERPRINTING)
        // The list always has the same order: full version, audio fingerprinting, then the
        // extended model.
        stateSource.post(
            listOf(
                FullVersionProductCell(full.first, full.second, full.third),
                AudioFingerprintingProductCell(fingerprinting.first, fingerprinting.second, fingerprinting.third),
                ExtendedPurchaseModel
            )
        )
    }
}
