package app.core

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine-context element that writes and reads a state of type [S].
 * @param S The type of the state.
 */
interface StateStore<S> : CoroutineContext.Element {
    fun write(context: CoroutineContext, value: S)
    fun read(context: CoroutineContext): S
}
