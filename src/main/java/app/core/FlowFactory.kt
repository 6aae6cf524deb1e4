package app.core

class FlowFactory(
    val scheduler: BillingErrorMapper,
    val dispatcher: ContextHolder2
) {
    companion object {
        fun createFlow(
            factory: FlowFactory,
            config: FlowConfig,
            flags: Int
        ): ChangelogSource {
            // Bit 0 of flags selects the standard invoker; without it the connector gets null.
            val invoker = if (flags and 1 != 0) JsInvoker.standard else null
            val connector = BillingConnector(factory, invoker)
            return ConnectionFlow(connector)
        }
    }
}
