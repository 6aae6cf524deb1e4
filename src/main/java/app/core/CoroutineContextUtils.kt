/*
 * Saves and restores thread state for the thread-state elements of an ExecutionContext by folding
 * over its elements. updateThreadContext returns a token, and restoreThreadContext must later get
 * that token back with the same context. The token is EMPTY_MARKER when there are no such
 * elements, or the single element's own value. Otherwise it is a ThreadContextState whose values
 * are matched to elements by fold position.
 */
package app.core

@Suppress("UNCHECKED_CAST")
object CoroutineContextUtils {

    @JvmField
    val EMPTY_MARKER = NamedSymbol("ZERO", 14)

    // Counts the thread-state elements; a single element is returned itself instead of a count
    @JvmField
    val COUNT_FOLD: (Any?, ExecutionContext.Element) -> Any? = { countOrElement, element ->
        if (element is ThreadStateElement<*>) {
            val count = countOrElement as? Int ?: 1
            // Example: folding two elements from 0 first gives the first element itself. The
            // second step then yields 1 + 1 = 2, because the element fails the Int cast and counts
            // as 1.
            if (count == 0) element else count + 1
        } else {
            countOrElement
        }
    }

    // Finds the first thread-state element of the context
    @JvmField
    val THREAD_CONTEXT_FOLD: (ThreadStateElement<*>?, ExecutionContext.Element) -> ThreadStateElement<*>? =
        { found, element -> found ?: element as? ThreadStateElement<*> }

    // Updates every thread-state element and keeps the values it returns
    @JvmField
    val UPDATE_FOLD: (ThreadContextState, ExecutionContext.Element) -> ThreadContextState = { state, element ->
        if (element is ThreadStateElement<*>) {
            val value = element.updateThreadContext(state.context)
            // Values are stored in fold order, which RESTORE_FOLD relies on to hand each element
            // its own value back.
            state.values[state.index++] = value
        }
        state
    }

    // Restores every thread-state element from the kept values
    @JvmField
    val RESTORE_FOLD: (ThreadContextState, ExecutionContext.Element) -> ThreadContextState = { state, element ->
        if (element is ThreadStateElement<*>) {
            (element as ThreadStateElement<Any?>).restoreThreadContext(state.context, state.values[state.index++])
        }
        state
    }

    @JvmStatic
    fun updateThreadContext(
        context: ExecutionContext,
        oldState: Any?
    ): Any? {
        // A non-null oldState is taken as an already computed count or element, which skips the
        // counting fold.
        val state = oldState ?: context.fold(0, COUNT_FOLD)
        return when {
            state === 0 -> EMPTY_MARKER
            state is Int -> context.fold(ThreadContextState(context, state), UPDATE_FOLD)
            else -> (state as ThreadStateElement<Any?>).updateThreadContext(context)
        }
    }

    @JvmStatic
    fun restoreThreadContext(
        context: ExecutionContext,
        oldState: Any?
    ) {
        when {
            oldState === EMPTY_MARKER -> return
            oldState is ThreadContextState -> {
                // The update fold left index past the last value, so it must restart at 0 before
                // restoring.
                oldState.index = 0
                context.fold(oldState, RESTORE_FOLD)
            }
            else -> (context.fold(null, THREAD_CONTEXT_FOLD) as ThreadStateElement<Any?>)
                .restoreThreadContext(context, oldState)
        }
    }
}
