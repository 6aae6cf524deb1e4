/*
 * Groups four dependencies so they travel as one constructor argument.
 */
package app.core

class BillingDependencies(
    @JvmField val store: FlowFactory,
    @JvmField val network: BillingErrorMapper,
    @JvmField val storage: CurrentActivityProvider,
    @JvmField val query: SkuDetailsQuery
)
