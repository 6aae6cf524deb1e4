/*
 * Bound reference to getPurchasesAndVerify on a PurchaseState, taking one BillingClient argument.
 */
package app.core

import com.android.billingclient.api.BillingClient

class PurchasesVerifierFunction(state: PurchaseState) : BoundFunctionReference(1, state, PurchaseState::class.java, "getPurchasesAndVerify", "getPurchasesAndVerify(Lcom/android/billingclient/api/BillingClient;)Lio/reactivex/Single;", 0), UnaryFunction<BillingClient, Any> {
    override fun invoke(billingClient: BillingClient): Any {
        val purchaseState = receiver as PurchaseState

        // Waits for the state's scheduler to be ready, then chains a PurchaseLoader for this
        // client.
        return purchaseState.scheduler
                .ready()
                .then(PurchaseLoader(purchaseState, billingClient))
    }
}
