/*
 * Timeout that passes every call unchanged to a replaceable delegate, so subclasses can override
 * single methods; since delegate is a var, each call reaches whatever timeout it holds at that
 * moment.
 */
package app.core

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

//timeout that forwards every call to [delegate]
open class ForwardingTimeout(var delegate: BaseTimeout) : BaseTimeout() {
    override fun clearTimeout() = delegate.clearTimeout()

    override fun timeoutNanos() = delegate.timeoutNanos()

    override fun deadlineNanos(l: Long) = delegate.deadlineNanos(l)

    override fun timeout(l: Long, timeUnit: TimeUnit) = delegate.timeout(l, timeUnit)

    override fun clearDeadline() = delegate.clearDeadline()

    override fun hasDeadline() = delegate.hasDeadline()

    @Throws(InterruptedIOException::class)
    override fun throwIfReached() = delegate.throwIfReached()

}
