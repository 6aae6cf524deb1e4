/*
 * Acknowledges one billing purchase as an RxJava Single. Subscribing sends an acknowledge request
 * for the purchase's token. The client's callback then either succeeds with true or fails with a
 * BillingError, which the acknowledger's store maps from the response code. Each subscription
 * sends its own request.
 */
package app.core

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

internal class AcknowledgePurchaseAction<T>(
    val acknowledger: PurchaseAcknowledger,
    val purchase: Purchase,
    val client: BillingClient
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // The token is read before any request is sent. A null token throws here, and inside a
        // Single subscription that throw reaches the subscriber as an error.
        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // The outcome arrives later through this listener, so on the normal path the emitter is
        // completed only from the callback and never directly in subscribe.
        client.acknowledgePurchase(params, object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(result: BillingResult) {
                // Only an OK result emits true.
                if (isOk(result)) {
                    emitter.onSuccess(java.lang.Boolean.TRUE)
                } else {
                    Timber.w("Purchase was not acknowledged")
                    val responseCode = result.responseCode
                    // Any failure emits the error its response code maps to.
                    val error: BillingError = acknowledger.store.toBillingError(responseCode)
                    emitter.onError(error)
                }
            }
        })
    }
}
