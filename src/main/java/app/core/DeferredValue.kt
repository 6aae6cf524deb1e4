/*
 * Wraps a function that produces a scope in a producer deferred by a scheduler, and returns that
 * producer's result as the adapter's delegate.
 */
package app.core

/**
 * Scope adapter whose underlying scope is computed lazily on first use.
 */
class DeferredValue : AbstractScopeAdapter {
    private val value: Producer<MemberScope>

    constructor(value: () -> MemberScope) : super() {
        // Without an explicit scheduler, LockingScheduler.DEFAULT does the deferring.
        this.value = LockingScheduler.DEFAULT.defer(ValueSupplier(value))
    }

    constructor(
        scheduler: SourceScheduler,
        value: () -> MemberScope
    ) : super() {
        this.value = scheduler.defer(ValueSupplier(value))
    }

    override val delegate: MemberScope
        get() = value()

    private class ValueSupplier(
        private val supplier: () -> MemberScope
    ) : Function0<MemberScope> {
        override fun invoke(): MemberScope {
            val res = supplier()
            // When the result is itself an adapter, its rootScope is used, so the delegate is not
            // the wrapping adapter.
            return if (res is AbstractScopeAdapter) res.rootScope else res
        }
    }
}
