/*
 * Completable source that consumes every given purchase through the billing client and then ends
 * the connection. A null or empty list fails with ProductUnavailable. Otherwise each token goes to
 * consumeAsync with a listener that ignores responses, so completion is signalled without waiting
 * for any consume result.
 */
package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class PurchaseTokenConsumer(
    private val purchases: List<Purchase>?,
    private val billingClient: BillingClient
) : CompletableOnSubscribe {

    object NoOpConsumeListener : ConsumeResponseListener {
        override fun onConsumeResponse(p0: BillingResult, p1: String) {
            // Do nothing
        }
    }

    override fun subscribe(emitter: CompletableEmitter) {
        if (purchases == null || purchases.isEmpty()) {
            emitter.onError(PurchaseError.ProductUnavailable)
        } else {
            val tokens = purchases.map { purchase ->
                purchase.purchaseToken
            }
            if (tokens.isNotEmpty()) {
                tokens.forEach { token ->
                    if (token == null) {
                        // The throw stops the loop before endConnection and onComplete run, and
                        // consume requests already queued for earlier tokens remain queued.
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
                    billingClient.consumeAsync(consumeParams, NoOpConsumeListener)
                }
            }
            billingClient.endConnection()
            emitter.onComplete()
        }
    }
}
