package app.core

import com.android.billingclient.api.Purchase
import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError

/**
 * Asks the store which products it holds as bought; the answer goes to the callback.
 */
interface PurchaseQuery {
    fun queryPurchases(callback: PurchaseCallback)
}

/** Receives the answer of a [PurchaseQuery]. */
interface PurchaseCallback

/** The [PurchaseCallback] that takes the store's purchases, or the error of the query. */
interface PurchaseListener : PurchaseCallback {
    fun onPurchases(purchases: List<Purchase>)
    fun onError(error: BillingError)
}
