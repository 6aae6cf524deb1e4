/*
 * Deferred type whose delegate node comes from a scheduler-made producer, called on each access.
 * isComputed requires that producer to be a LockingStorage.LazyValue.
 */
package app.core

class ScopedDeferred(
        val scheduler: SourceScheduler,
        val source: () -> SyntaxNode?
) : DelegatingType() {
    val computation: Producer<SyntaxNode?> = scheduler.createProducer(source)

    override val delegate: SyntaxNode?
        get() = computation()

    override val isComputed: Boolean
        get() {
            val lazyValue = computation as LockingStorage.LazyValue<*>
            // Only the not-computed and computing states count as unfinished; every other state
            // reads as computed.
            return lazyValue.state != LockingStorage.ValueState.NOT_COMPUTED &&
                    lazyValue.state != LockingStorage.ValueState.COMPUTING
        }

    override fun substitute(visitor: MediaVisitor) = ScopedDeferred(
            scheduler, TransformedLazy(this, visitor)
    )
}
