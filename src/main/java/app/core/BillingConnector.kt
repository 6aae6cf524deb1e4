/*
 * Connects a Google Play BillingClient inside an RxJava Single. subscribe builds the client from
 * the holder's dispatcher context and the purchases listener, starts the connection, and emits the
 * client once setup reports OK. A failed setup or a lost service connection ends the connection
 * first and then emits an error. That error is mapped from the response code by the holder's
 * scheduler, or is ServiceError.Disconnected.
 */
package app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.evrizo.chuprin.tageditor.domain.billing.model.ServiceError

/**
 * [SingleOnSubscribe] adapter
 * for the Google Play [BillingClient] based API.
 */
class BillingConnector(
    private val holder: FlowFactory,
    private val callback: PurchasesUpdatedListener
) : SingleOnSubscribe<BillingClient> {

    override fun subscribe(emitter: SingleEmitter<BillingClient>) {

        // A null context throws here, and Single.create hands that exception to the subscriber as
        // an error.
        val client =
            //Google API's builder
            BillingClient
                .newBuilder(
                    holder
                    .dispatcher
                    .context
                    ?:throw IllegalArgumentException("Please provide a valid Context.")
                )
                .setListener(callback)
                .enablePendingPurchases()
                .build()

        with(client) {

            startConnection(object : BillingClientStateListener {

                override fun onBillingSetupFinished(result: BillingResult) {
                    if (BillingManager.isOk(result))                 emitter.onSuccess(this@with)
                    else return endConnection().also {  emitter.onError(holder.scheduler.toBillingError(result.responseCode)) }
                }
                override fun onBillingServiceDisconnected() { endConnection().also { emitter.onError(ServiceError.Disconnected ) } }
            })
        }
    }

}
