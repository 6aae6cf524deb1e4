/*
 * Queries the billing client for in-app product details and wraps the callback-based call in an
 * RxJava Single. Product editions are mapped to SKU names, and the query starts only when the
 * Single is subscribed. The result is the details list, a mapped billing error, or a
 * product-unavailable error.
 */
package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

class SkuDetailsQuery(
    val repository: FlowFactory,
    val errorMapper: BillingErrorMapper,
    val skuMapper: EditionRegistry,
) {

    fun querySkuDetails(
        client: BillingClient,
        productIds: List<ProductEdition>
    ): Single<List<SkuDetails>> {
        // getValue throws NoSuchElementException when an edition has no registered name, before
        // any query starts.
        val skus = productIds.map { id -> skuMapper.editionNames.getValue(id) }
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(skus)
            .build()
        val onSubscribe = SingleOnSubscribe<List<SkuDetails>> { emitter ->
            client.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
                when {
                    billingResult.isOk.not() -> {
                        val error: BillingError = errorMapper.toBillingError(billingResult.responseCode)
                        emitter.onError(error)
                    }
                    // A successful response with no details still fails, so subscribers only ever
                    // receive a non-empty list.
                    skuDetailsList.isNullOrEmpty() -> {
                        emitter.onError(PurchaseError.ProductUnavailable)
                    }
                    else -> {
                        emitter.onSuccess(skuDetailsList)
                    }
                }
            }
        }
        // Single.create is lazy, so each subscription issues its own query.
        return Single.create(onSubscribe)
    }

}
