/*
 * Function object bound to a BillingClient; invoking it logs, then calls a method on the bound
 * client, and returns Unit.
 */
package app.core

import com.android.billingclient.api.BillingClient

class DisconnectAndLogFunction(billingClient: BillingClient) : FunctionReference(0, billingClient, BillingManager::class.java, "disconnectAndLog", "disconnectAndLog(Lcom/android/billingclient/api/BillingClient;)V", 1), ResultSupplier {

    override fun invoke(): Any? {
        // The receiver is the BillingClient passed to the constructor.
        val client = receiver as BillingClient
        Logger.log()
        client.CgNSGVIfezzyuR()
        return Unit
    }
}
