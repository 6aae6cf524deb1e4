/*
 * Groups billing collaborators into one holder. The nested entry pairs a Purchase with its product
 * edition and an acknowledged flag.
 */
package app.core

import com.android.billingclient.api.Purchase

class PurchaseState(
    val billingClient: ServerErrorMapper,
    val purchaseRepository: FlowFactory,
    val errorHandler: PurchaseAcknowledger,
    val editionRegistry: EditionRegistry,
    val scheduler: PurchaseOwner
) {
    class PurchaseEntry(
        val billingState: ProductEdition,
        val purchase: Purchase,
        val acknowledged: Boolean
    )
}
