/*
 * Unpacks a Triple of a store-info pair, an iz4YueIqNR and a Purchase into
 * GooglePlayPurchaseParams; purchaseCode comes from PurchaseCodeProvider.ALT_INSTANCE as an Int.
 */
package app.core

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.iz4YueIqNR

class PurchaseDetailsMapper : Transform2, PurchaseCodeSource {
    override val purchaseCode: Any
        get() = PurchaseCodeProvider.ALT_INSTANCE.provide().code().toInt()

    override fun createPurchaseDetails(value: Any?) = run {
        val (storeInfo, billingV3, purchaseV3) = value as Triple<Pair<*, *>, iz4YueIqNR, Purchase>
        // The pair's first element is ignored; its second must be SkuDetails.
        val (_, skuDetailsV3) = storeInfo
        GooglePlayPurchaseParams(billingV3, purchaseV3, skuDetailsV3 as SkuDetails)
    }

    companion object {
        val INSTANCE = PurchaseDetailsMapper()

        val ALT_INSTANCE = PurchaseDetailsMapper()
    }
}
