/*
 * Turns billing purchase updates into events on purchaseResult. A non-empty purchase list is
 * emitted and then completes the subject. A failed result, or a success with no purchases, becomes
 * an error, which is sent only while the subject has observers.
 */
package app.core

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError
import io.reactivex.subjects.PublishSubject

class PurchaseUpdateListener(
    val resources: BillingErrorMapper
) : PurchasesUpdatedListener {

    val purchaseResult = PublishSubject.create<List<Purchase>>()

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val success = BillingManager.isSuccess(result)
        when {
            // A failure is reported only while someone waits for the result; otherwise the
            // update is dropped.
            !success -> {
                if (purchaseResult.hasObservers()) {
                    val code = result.responseCode
                    return purchaseResult.onError(resources.toBillingError(code))
                }
            }
            // Once the subject completes here, later updates no longer reach subscribers, so an
            // observer must be attached before this call.
            !(purchases == null || purchases.isEmpty()) -> {
                purchases.let { purchaseResult.onNext(it.toList()) }
                return purchaseResult.onComplete()
            }
            // A success that carries no purchases maps to ProductUnavailable.
            purchaseResult.hasObservers() -> {
                return purchaseResult.onError(PurchaseError.ProductUnavailable)
            }
        }
    }
}
