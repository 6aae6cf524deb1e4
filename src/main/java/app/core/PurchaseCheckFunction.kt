/*
 * Given a map of product details, fails at once when productId is already a key; otherwise starts
 * a purchase of productId, keeps events of the default purchase type, and hands each event to
 * PurchaseResultConsumer.
 */
package app.core

import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError

class PurchaseCheckFunction<T, R>(
    val repository: OperationBundle,
    val productId: ProductEdition
) : Transform2<Any?, Any?> {

    override fun apply(productDetails: Any?): Any {
        // A key equal to productId means the product counts as already purchased, so no purchase
        // starts.
        return if ((productDetails as Map<*, *>).containsKey(productId))
            ErrorSource(BillingState.Failed(PurchaseError.ProductAlreadyPurchased))
        else
            repository.billing.purchaseProduct(productId)
                .ofType(PurchaseEventTypes.DEFAULT)
                .doOnEach(
                    PurchaseResultConsumer(repository, productId),
                    EmptyCallbacks.EMPTY_CONSUMER,
                    EmptyCallbacks.EMPTY_ACTION,
                    EmptyCallbacks.EMPTY_ACTION
                )
    }
}
