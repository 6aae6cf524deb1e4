package app.core

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.iz4YueIqNR
import com.evrizo.chuprin.tageditor.domain.billing.model.PurchaseError

class PurchaseTokenConsumer(
    private val purchases: List<Purchase>?,
    private val billingClient: iz4YueIqNR
) : CompletionSource {

    object NoOpConsumeListener : ConsumeListener {
        override fun onConsumed(p0: BillingStatus, p1: String) {
            // Do nothing
        }
    }

    override fun subscribe(emitter: CompletionEmitter) {
        // Null or empty purchases fail with ProductUnavailable and make no client calls.
        if (purchases == null || purchases.isEmpty()) {
            emitter.onError(PurchaseError.ProductUnavailable)
        } else {
            val tokens = purchases.map { purchase ->
                purchase.a1OLiUMlyR0knNZCYyD()
            }
            if (tokens.isEmpty()) {
                Tracer.trace()
            } else {
                tokens.forEach { token ->
                    if (token == null) {
                        // A missing token throws, so the remaining purchases are not consumed and
                        // the emitter never completes.
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val consumeParams = ConsumeRequest()
                    consumeParams.purchaseToken = token
                    // Consume results are discarded, so completion does not wait for them.
                    billingClient.A8oxFMwUNLNF(consumeParams, NoOpConsumeListener)
                }
            }
            Tracer.trace()
            // Runs after all consume requests are sent, just before completing.
            billingClient.CgNSGVIfezzyuR()
            emitter.onComplete()
        }
    }
}
