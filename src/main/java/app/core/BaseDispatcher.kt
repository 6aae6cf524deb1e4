/*
 * Base for coroutine dispatchers stored in a context under the TagFlow key. Subclasses supply
 * dispatch, and interceptContinuation wraps each continuation in a ChannelWrapper.
 * releaseInterceptedContinuation expects one of those wrappers back. get and minusKey accept
 * TagFlow itself or a TypedKey tied to it.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseDispatcher : AbstractContextElement(TagFlow), TagFlow {

    /**
     * Every dispatcher except an Unconfined one asks to dispatch by default.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is Unconfined

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    final override fun <T> interceptContinuation(continuation: ResultChannel<T>): ResultChannel<T> =
        ChannelWrapper(this, continuation)

    override fun releaseInterceptedContinuation(continuation: ResultChannel<*>) {
        // Throws ClassCastException for a continuation that interceptContinuation did not produce.
        val wrapper = continuation as ChannelWrapper<*>
        wrapper.pendingContinuation()?.releaseThread()
    }

    companion object DispatcherKey : TypedKey<TagFlow, BaseDispatcher>(
        TagFlow,
        CastHelpers.baseDispatcherCast
    )

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        @Suppress("UNCHECKED_CAST")
        if (key is TypedKey<*, *>) {
            @Suppress("UNCHECKED_CAST")
            key as TypedKey<CoroutineContext.Element, E>

            /**
             * Matches this element's own key or a subkey whose top key is it, and safeCast then
             * yields null when this dispatcher is not of the subkey's type.
             */
            if (this.key === key || key.topKey === this.key) {
                key.safeCast(this) as? E
            } else null
        } else {
            @Suppress("UNCHECKED_CAST")
            if (TagFlow === key) this as E else null
        }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key is TypedKey<*, *>) {
            @Suppress("UNCHECKED_CAST")
            key as TypedKey<CoroutineContext.Element, *>

            if ((this.key === key || key.topKey === this.key) && key.safeCast(this) != null) {
                EmptyCoroutineContext
            } else this
        } else {
            if (TagFlow === key) EmptyCoroutineContext else this
        }

    override fun toString(): String = "${javaClass.simpleName}@${identityHex(this)}"
}
