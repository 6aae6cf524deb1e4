/*
 * Turns an edition and purchase pair into the Single that the client's purchase handler returns
 * for that purchase, flat-mapped through a PurchaseResultMapper built from the same pair.
 */
package app.core

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.iz4YueIqNR
import io.reactivex.Single
import io.reactivex.functions.Function

class PurchaseHandlerMapper<T, R>(
    private val client: PurchaseState,
    private val billingClient: iz4YueIqNR
) : Function<Pair<ProductEdition, Purchase>, Single<*>> {

  /**
   * The handler's result is mapped together with the purchase and its edition.
   */
  override fun apply(t: Pair<ProductEdition, Purchase>): Single<*> {
    // first is the edition and second the purchase; PurchaseResultMapper takes them in the reverse
    // order.
    val edition = t.first
    val purchase = t.second

    return client.purchaseHandler.handle(this.billingClient, purchase)
        .flatMap(PurchaseResultMapper(purchase, edition))
  }
}
