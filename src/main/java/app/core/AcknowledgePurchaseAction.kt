package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError

internal class AcknowledgePurchaseAction<T>(
    val acknowledger: PurchaseAcknowledger,
    val purchase: Purchase,
    val client: BillingClient
) : AsyncAction<Boolean> {
    override fun run(emitter: Emitter<Boolean>) {
        // Missing token throws before any acknowledge request is sent.
        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val params = AcknowledgeParams()
        params.purchaseToken = purchaseToken
        client.acknowledgePurchase(params, object : AcknowledgeListener {
            override fun onAcknowledge(result: AcknowledgeResult) {
                // Only an OK result emits true; the emitter is cast to ResultEmitter.
                if (isOk(result)) {
                    Logger.getNodeCount()
                    (emitter as ActionSingle.ResultEmitter).onSuccess(java.lang.Boolean.TRUE)
                } else {
                    // Warning logged only when getNodeCount is positive.
                    if (Logger.getNodeCount() > 0) {
                        val args = arrayOf<Any>()
                        Logger.tree.w(null, "Purchase was not acknowledged", *args)
                    }
                    val responseCode = result.responseCode
                    // Any failure emits the error for fixed code 7, regardless of responseCode.
                    val error: BillingError = acknowledger.store.toBillingError(7)
                    (emitter as ActionSingle.ResultEmitter).onError(error)
                }
            }
        })
    }
}
