/*
 * Wraps a readable source so each read and close runs inside a timeout window: enter() comes
 * before the delegate call and exit() after it. If exit() reports that time ran out, an
 * IOException from the delegate is replaced by timeout.newError(e). A call that otherwise
 * succeeded throws newError(null) instead. Other throwables leave the window and propagate as they
 * are.
 */
package app.core

import java.io.IOException

class AsyncTimeoutSource(
    private val timeout: AsyncTimeout,
    private val source: ReadableSource2
) : ReadableSource2 {

    override fun read(
        sink: Sink,
        byteCount: Long
    ): Long {
        timeout.enter()
        // exit() reports whether the timeout elapsed
        val result = try {
            try {
                source.read(sink, byteCount)
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newError(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        // This is reached only on success, so a timeout that fired during an otherwise completed
        // read still fails the call.
        if (timeout.exit()) {
            throw timeout.newError(null)
        }
        return result
    }

    /**
     * Applies the same enter/exit handling as read to closing the delegate.
     */
    override fun close() {
        timeout.enter()
        try {
            try {
                source.close()
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.newError(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        if (timeout.exit()) {
            throw timeout.newError(null)
        }
    }

    override fun timeout(): Timeout = timeout

    override fun toString() = "AsyncTimeout.source($source)"
}
