/*
 * Outcome of a billing flow: idle, failed with a BillingError, or purchased with the order's SKU,
 * price, edition and order ID.
 */
package app.core

import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError

sealed class BillingState {

    object Idle : BillingState()

    /**
     * Failed and Purchased are plain classes, not data classes, so two instances are equal only
     * when they are the same object.
     */
    class Failed(val error: BillingError) : BillingState()

    class Purchased(
        val purchaseTime: Long,
        val sku: String,
        val title: String,
        val currencyCode: String,
        val price: String,
        val amount: ProductEdition,
        val orderId: String
    ) : BillingState()
}
