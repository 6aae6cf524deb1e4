/*
 * Casts each accepted value to LoadResult and forwards LoadState.Failed to the wrapped consumer,
 * whatever the result holds.
 */
package app.core

class ForwardingConsumer<T>(@JvmField val consumer: Consumer2<LoadState>) : Consumer2<Any?> {

    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        (t as LoadResult<T>)
            .let { consumer.accept(LoadState.Failed) }
    }
}
