/*
 * Checks the billing client's purchases and verifies the ones that need it. Each purchase is
 * paired with the edition found by its last SKU, and purchases without an edition are dropped.
 * Purchases in PURCHASED state are verified and acknowledged concurrently, up to 16 at once. The
 * results are collected and mapped by PurchaseRestorationMapper, and errors are routed through
 * BillingErrorFlowMapper. The connection ends after that stream, or at once when no purchase
 * matched an edition.
 */
package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

class PurchaseLoader<T : Any?, R : Any?>(
    val repository: PurchaseState,
    val billingClient: BillingClient
) : Function<List<Purchase>, Single<PurchaseProductsState>> {

    override fun apply(purchases: List<Purchase>): Single<PurchaseProductsState> {
        val purchasesWithProductEditions = purchases
            .mapNotNull { purchase ->
                val edition = repository.editionRegistry.findEditionByName(purchase.skus.last())
                edition?.let { Pair(it, purchase) }
            }

        if (purchasesWithProductEditions.isNotEmpty()) {
            val unacknowledgedPurchasesWithProductEditions = purchasesWithProductEditions
                .filter { it.second.purchaseState == Purchase.PurchaseState.PURCHASED }

            // If every matched purchase is in a state other than PURCHASED, such as pending,
            // success is returned without verifying.
            if (unacknowledgedPurchasesWithProductEditions.isEmpty()) {
                return Single.just(PurchaseProductsState.Success())
            }

            // Each purchase is verified and acknowledged; the connection ends after the last.
            return Observable.fromIterable(unacknowledgedPurchasesWithProductEditions)
                .flatMap({ (edition, purchase) ->
                    repository.errorHandler.verifyAndAcknowledge(billingClient, purchase)
                        .map { PurchaseState.PurchaseEntry(edition, purchase, it) }
                        .toObservable()
                }, 16)
                .toList()
                .doFinally { billingClient.endConnection() }
                .map(PurchaseRestorationMapper(repository)::invoke)
                .onErrorResumeNext(BillingErrorFlowMapper<Any, Any>(repository.errorHandler))
        } else {
            // No purchase matched an edition; this still reports success.
            billingClient.endConnection()

            return Single.just(PurchaseProductsState.Success())
        }
    }

}
