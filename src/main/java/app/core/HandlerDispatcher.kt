/*
 * Runs coroutines by posting them to an Android Handler as a main dispatcher. Each instance has an
 * immediate form that skips posting when already on the handler's looper thread.
 */
package app.core

import android.os.Handler
import android.os.Looper

class HandlerDispatcher(
    val handler: Handler,
    val name: String?,
    @JvmField val invokeImmediately: Boolean
) : MainCoroutineDispatcher() {

    @Volatile
    private var _immediate: HandlerDispatcher? = if (invokeImmediately) this else null

    /**
     * An immediate instance is its own immediate dispatcher; otherwise one is created during
     * construction and cached.
     */
    val immediateDispatcher: HandlerDispatcher =
        _immediate ?: HandlerDispatcher(handler, name, true).also { _immediate = it }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // Non-immediate dispatchers always post; immediate ones post only when called from another
        // thread.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    /**
     * Depends only on handler identity, so the plain and immediate forms compare equal.
     */
    override fun equals(other: Any?): Boolean = other is HandlerDispatcher && other.handler === handler
    override fun hashCode(): Int = System.identityHashCode(handler)
    override fun getImmediate(): HandlerDispatcher = immediateDispatcher
    override fun toString(): String = toStringInternalImpl() ?: (name ?: handler.toString()).let {
        if (invokeImmediately) "$it.immediate" else it
    }
}
