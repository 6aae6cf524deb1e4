/*
 * Coroutine context element that carries no data, keyed by its own companion.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext.Key

internal class EmptyParcelable : AbstractCoroutineContextElement(EmptyParcelable) {
    companion object Companion : Key<EmptyParcelable>
}
