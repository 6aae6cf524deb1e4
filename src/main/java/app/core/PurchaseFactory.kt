/*
 * Function object that bundles a product, an iz4YueIqNR value and a Purchase into a Triple,
 * keeping the argument order.
 */
package app.core

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.iz4YueIqNR

class PurchaseFactory : (BillingProduct, iz4YueIqNR, Purchase) -> Triple<BillingProduct, iz4YueIqNR, Purchase> {

    companion object {
        /**
         * Shared stateless instance.
         */
        val factory = PurchaseFactory()
    }

    override fun invoke(sku: BillingProduct, billingInfo: iz4YueIqNR, purchase: Purchase): Triple<BillingProduct, iz4YueIqNR, Purchase> {
        return Triple(sku, billingInfo, purchase)
    }
}
