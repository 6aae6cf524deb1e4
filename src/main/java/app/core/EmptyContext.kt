/*
 * A coroutine context with no elements: folding returns the initial value unchanged, every key
 * lookup finds nothing, and removing any key gives back this same object.
 */
package app.core

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

internal object EmptyContext : CoroutineContext, Serializable {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return initial
    }

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return null
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return this
    }

    /**
     * There is only one instance and equals is not overridden, so a constant hash stays consistent
     * with identity equality.
     */
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "EmptyCoroutineContext"
    }
}
