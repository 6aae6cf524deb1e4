/*
 * Drives one HTTP exchange over a codec and its connection. openStream builds the request body
 * through the codec and wraps it in a RequestBodySink, and ResponseBodySource wraps a response
 * body the same way. Each wrapper counts bytes, enforces a known content length and reports its
 * end, normal or failed, through complete at most once. complete records any IOException with
 * noteFailure, which updates the connection's counters and flags, then hands the outcome to
 * call.messageDone.
 */
package app.core

import java.io.IOException
import java.net.ProtocolException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException

class StreamExchange(
    val call: ExchangeCall,
    val listener: EmptyContext,
    val failureHandler: FailureTracker,
    val codec: StreamCodec
) {
    var duplex = false

    val connection: HttpConnection = codec.getConnection()

    /**
     * @param duplex true if the stream is full-duplex.
     */
    fun openStream(request: Request, duplex: Boolean): ByteSink {
        this.duplex = duplex
        // The body's getDuration value serves as the content length for both the codec and the
        // sink, and -1 turns off the sink's length checks.
        val contentLength = request.body!!.getDuration()
        val rawRequestBody = codec.createRequestBody(request, contentLength)
        return RequestBodySink(rawRequestBody, contentLength)
    }

    fun readResponseHeaders(expectContinue: Boolean): Response.Builder? = try {
        // Links the returned builder back to this exchange, while a null from the codec passes
        // through. Any IOException is recorded against the connection before it is rethrown.
        codec.readResponseHeaders(expectContinue)?.apply { exchange = this@StreamExchange }
    } catch (e: IOException) {
        noteFailure(e)
        throw e
    }

    fun noteFailure(e: IOException) {
        failureHandler.trackFailure(e)
        val connection = codec.getConnection()
        synchronized(connection.lock) {
            when {
                e is StreamResetException -> when {
                    // The first refused stream only raises refusedStreamCount to 1 and keeps the
                    // connection. The second makes it 2, which is over 1, so new exchanges stop
                    // and errorCount rises.
                    e.errorCode == StreamErrorCode.REFUSED_STREAM -> {
                        // Stop using this connection on the 2nd REFUSED_STREAM error.
                        connection.refusedStreamCount++
                        if (connection.refusedStreamCount > 1) {
                            connection.noNewExchanges = true
                            connection.errorCount++
                        }
                    }
                    // A CANCEL reset on a call that was canceled leaves the connection as it is.
                    // Every other reset code retires it.
                    e.errorCode != StreamErrorCode.CANCEL || !call.isCanceled() -> {
                        // Stop using this connection on any other error, unless it is a CANCEL
                        // of a call that was canceled.
                        connection.noNewExchanges = true
                        connection.errorCount++
                    }
                }
                // Reached only for exceptions other than StreamResetException. A failure on a
                // non-multiplexed connection, or a shutdown, retires it, and if the connection
                // never had a success it is also reported via connectFailed with its route.
                !connection.isMultiplexed() || e is ConnectionShutdownException -> {
                    connection.noNewExchanges = true
                    if (connection.successCount == 0) {
                        connection.connectFailed(call.client, connection.route, e)
                        connection.errorCount++
                    }
                }
            }
        }
    }

    /**
     * Records `e` as a failure, if there is one, and reports the finished request or response
     * to the call.
     */
    fun <E : IOException?> complete(
        bytesRead: Long,
        responseDone: Boolean,
        requestDone: Boolean,
        e: E
    ): E {
        if (e != null) {
            noteFailure(e)
        }
        // The result is typed E, so the body wrappers can throw it directly.
        return call.messageDone(this, requestDone, responseDone, e)
    }

    /** A request body that fires events when it completes. */
    inner class RequestBodySink(
            source: ByteSink,
            val contentLength: Long
    ) : ForwardingByteSink(source) {
        /**
         * Counts only bytes the delegate accepted, because a write that throws does not advance
         * it.
         */
        var bytesSeen: Long = 0L
        var closed: Boolean = false
        var sinkFinished: Boolean = false

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            check(!closed) { "closed" }
            // Example: contentLength 10, bytesSeen 8 and byteCount 5 give 13 > 10, so the write is
            // rejected before anything reaches the delegate.
            if (contentLength != -1L && bytesSeen + byteCount > contentLength) {
                throw ProtocolException(
                        "expected $contentLength bytes but received ${bytesSeen + byteCount}")
            }
            try {
                delegate.write(source, byteCount)
                bytesSeen += byteCount
            } catch (e: IOException) {
                throw handleBodyException(e)
            }
        }

        @Throws(IOException::class)
        override fun flush() {
            try {
                delegate.flush()
            } catch (e: IOException) {
                throw handleBodyException(e)
            }
        }

        @Throws(IOException::class)
        override fun close() {
            if (closed) return
            closed = true

            // Closing short of the declared length, such as 8 of 10 bytes, throws before the
            // delegate is closed. Because closed is already set, a later close will not retry.
            if (contentLength != -1L && bytesSeen != contentLength) {
                throw ProtocolException("unexpected end of stream")
            }
            try {
                delegate.close()
                handleBodyException(null)
            } catch (e: IOException) {
                throw handleBodyException(e)
            }
        }

        fun <E : IOException?> handleBodyException(e: E): E {
            // sinkFinished makes the request side report completion at most once, whether the end
            // comes from close or from a failed write or flush.
            if (sinkFinished) return e
            sinkFinished = true

            return complete(bytesSeen, responseDone = false, requestDone = true, e = e)
        }
    }

    /**
     * A wrapper for a response body that fires events when it completes or fails. It rejects
     * more bytes than the expected content length.
     */
    inner class ResponseBodySource(
            source: ReadableSource2,
            val contentLength: Long
    ) : ForwardingByteSource(source) {
        var totalRead = 0L
        var completed = false
        var closed = false
        var awaitingFirstRead: Boolean = true

        init {
            // An empty body of length 0 is reported complete at construction, before any read.
            if (contentLength == 0L) {
                completeWithException(null)
            }
        }

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            check(!closed) { "closed" }

            try {
                val result = delegate.read(sink, byteCount)

                if (awaitingFirstRead) {
                    awaitingFirstRead = false
                }

                if (result == -1L) {
                    completeWithException(null)
                    return -1L
                }

                val newTotalRead = totalRead + result
                // Example: contentLength 100, totalRead 90 and result 20 give 110, so a
                // ProtocolException is thrown and totalRead stays 90. Being an IOException, it is
                // caught below and routed through completeWithException before it propagates.
                if (contentLength != -1L && newTotalRead > contentLength) {
                    throw ProtocolException("expected ${contentLength} bytes but received $newTotalRead")
                }

                totalRead = newTotalRead
                // Reaching the exact length completes the body without waiting for a -1 read, and
                // later completion calls then just return their argument.
                if (newTotalRead == contentLength) {
                    completeWithException(null)
                }

                return result
            } catch (e: IOException) {
                throw completeWithException(e)
            }
        }

        @Throws(IOException::class)
        override fun close() {
            if (closed) return
            closed = true

            try {
                delegate.close()
                // Completion is reported after the delegate closes, or with the close error if
                // closing fails. If the body already completed, this does nothing.
                completeWithException(null)
            } catch (e: IOException) {
                throw completeWithException(e)
            }
        }

        /**
         * Completes this stream the first time it is called; later calls just return `e`.
         */
        fun <E : IOException?> completeWithException(e: E): E {
            if (completed) return e
            completed = true
            if (e == null && awaitingFirstRead) {
                awaitingFirstRead = false
            }

            return complete(totalRead, responseDone = true, requestDone = false, e = e)
        }
    }
}
