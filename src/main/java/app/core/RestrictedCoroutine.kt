/*
 * Continuation base whose context is always EmptyContext; construction fails if a non-null context
 * reports any other context.
 */
package app.core

abstract class RestrictedCoroutine(context: ResultChannel<Any>?) : ContinuationBase(context) {
    init {
        if (context != null && context.current() != EmptyContext)
            throw IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext")
    }

    override fun current(): CallContext = EmptyContext
}
