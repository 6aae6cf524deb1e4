/*
 * On invoke, logs the disconnect, then calls the billing client.
 */
package app.core

class DisconnectAction(
    private val client: com.android.billingclient.api.BillingClient
) : ResultSupplier {

    override fun invoke() {
        BillingLog.logDisconnect()
        client.CgNSGVIfezzyuR()
    }
}
