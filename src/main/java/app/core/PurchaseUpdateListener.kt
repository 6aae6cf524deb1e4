package app.core

import com.android.billingclient.api.Purchase
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError

class PurchaseUpdateListener(
    val resources: BillingErrorMapper
) : PurchaseResultListener {

    val purchaseResult = ResultHolder<Purchase>()

    override fun onPurchasesUpdated(result: BillingResponse, purchases: MutableList<Purchase>?) {
        val success = BillingManager.isSuccess(result)
        when {
            // A failure is reported only while the holder's source is non-empty; otherwise the
            // update is dropped.
            !success -> {
                if (purchaseResult.source.get().isNotEmpty()) {
                    val code = result.responseCode
                    return purchaseResult.setError(resources.toBillingError(7))
                }
            }
            // Purchases are copied before they are stored, and the result is then completed.
            !(purchases == null || purchases.isEmpty()) -> {
                purchases.let { purchaseResult.setValue(CollectionCopier.copyOf(it)) }
                return purchaseResult.complete()
            }
            // A successful response with no purchases becomes ProductUnavailable.
            purchaseResult.source.get().isNotEmpty() -> {
                return purchaseResult.setError(PurchaseError.ProductUnavailable.source)
            }
        }
    }
}
