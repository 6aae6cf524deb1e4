/*
 * Base for a coroutine context element that holds only itself: lookup and removal match just its
 * own key, and plus folds another context onto it.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class AbstractContextElement(
    override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) this as E else null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    public override operator fun plus(context: CoroutineContext): CoroutineContext {
        // Adding the empty context returns this unchanged; otherwise MapInsertFunction combines
        // each element of context, starting from this element.
        return if (context === EmptyCoroutineContext) this else context.fold(this, MapInsertFunction.instance)
    }
}
