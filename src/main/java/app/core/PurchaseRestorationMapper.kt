/*
 * Builds a successful purchase state from the acknowledged purchases, keyed by billing state.
 */
package app.core

import timber.log.Timber

/**
 * PurchaseState's mapToPurchaseRestorationStatus: the acknowledged purchases by edition.
 */
internal class PurchaseRestorationMapper(val state: PurchaseState) :
	Function1<List<PurchaseState.PurchaseEntry>, PurchaseProductsState> {
    override fun invoke(purchases: List<PurchaseState.PurchaseEntry>): PurchaseProductsState {
        // Unacknowledged entries are dropped. If two entries share a billingState, toMap keeps the
        // later one.
        val map = purchases.mapNotNull { entry: PurchaseState.PurchaseEntry ->
            if (entry.acknowledged) {
                val token = entry.purchase.purchaseToken
                return@mapNotNull entry.billingState to PremiumPurchaseInfo(PurchaseToken(token))
            } else {
                return@mapNotNull null
            }
        }.toMap()
        // A mismatch means some purchases were dropped or merged. For example, with 3 purchases
        // and 2 acknowledged it logs "2 of 3".
        if (purchases.size != map.size) {
            Timber.d("%d of %d purchases acknowledged", map.size, purchases.size)
        }
        return PurchaseProductsState.Success(map)
    }
}
