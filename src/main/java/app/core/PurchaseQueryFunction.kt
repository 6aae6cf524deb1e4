/*
 * Given a BillingClient, queries purchases for one product edition, then zips them with the client
 * and loaded resources into a purchase result.
 */
package app.core

import com.android.billingclient.api.BillingClient

class PurchaseQueryFunction<T, R>(
    val billing: StoreHolder,
    val productId: ProductEdition,
    val purchaseResult: PurchaseUpdateListener
) : ItemVisitor {
    override fun apply(o: Any?): Any {
        val client = o as BillingClient
        val purchases = billing.store
            .queryPurchases(client, listOf(productId))
            .orDefault(PurchaseDetailsMapper.INSTANCE)
            .thenApply(PurchaseFactoryTask(this, client))
        // orDefault is applied twice: once to the raw purchase query and once to the zipped
        // result.
        return AsyncValue
            .zip(purchases, ListSequence(client), purchaseResult.resources.loadResources(), ZipFunction(PurchaseFactory.factory, 2))
            .orDefault(PurchaseResultMapper.INSTANCE)
    }
}
