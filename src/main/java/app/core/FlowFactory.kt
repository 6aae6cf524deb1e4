package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.Single

class FlowFactory(
    val scheduler: BillingErrorMapper,
    val dispatcher: ContextHolder2
) {
    companion object {
        /**
         * A connection to the billing service; [callback] receives the purchases it updates.
         */
        fun createFlow(
            factory: FlowFactory,
            callback: PurchasesUpdatedListener
        ): Single<BillingClient> {
            val connector = BillingConnector(factory, callback)
            return Single.create(connector)
        }
    }
}
