/*
 * Maps an acknowledgement flag to a purchase entry state that carries the held purchase and flow.
 */
package app.core

import com.android.billingclient.api.Purchase

class PurchaseMapper3<T, R>(
    val purchase: Purchase,
    val flow: PurchaseFlow
) : Mapper<Boolean, PurchaseState> {

    override fun invoke(p1: Boolean): PurchaseState {
        return PurchaseState.PurchaseEntry(
            type = flow,
            purchase = purchase,
            isAcknowledged = p1
        )
    }
}
