/*
 * Declares a sink that can be reset, written to with bytes, log per-field events, be flushed and
 * report readiness.
 */
package app.core

interface MessageSink : TagLoadResult {

    fun reset()

    fun writeBytes(bytes: ByteArray)

    fun logEvent(field: TagField, message: String)

    fun flush()

    fun isReady(): Boolean
}
