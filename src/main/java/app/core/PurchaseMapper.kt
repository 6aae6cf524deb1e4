/*
 * Casts the upstream value to the billing client type and pairs its SKU details query for skus
 * with a runnable wrapping that client.
 */
package app.core

class PurchaseMapper<T, R>(
    val billingClient: SkuDetailsQuery,
    val skus: List<String>
) : Transform2 {
    override fun transform(
        upstream: Any?
    ): Any? {
        return ValuePair3(
            billingClient.querySkuDetails(upstream as com.android.billingclient.api.iz4YueIqNR, skus),
            InvokeRunnable2(DisconnectAndLogFunction(upstream))
        )
    }
}
