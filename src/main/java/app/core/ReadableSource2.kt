package app.core

import java.io.Closeable

/**
 * Closeable, so implementations can be wrapped in use { } to close automatically.
 */
interface ReadableSource2 : Closeable {
    override fun close()
    fun read(sink: Buffer, byteCount: Long): Long
    fun timeout(): Timeout
}
