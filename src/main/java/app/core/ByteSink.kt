/*
 * Declares a byte sink that is also an NIO WritableByteChannel and exposes its Buffer; each write
 * method, from single bytes to UTF-8 strings, returns a ByteSink so calls can be chained.
 */
package app.core

import java.nio.channels.WritableByteChannel

interface ByteSink : Sink, WritableByteChannel {

    val buffer: Buffer

    fun writeByte(b: Int): ByteSink

    fun writeDecimalLong(v: Long): ByteSink

    fun write(byteString: ByteString): ByteSink

    fun write(
        source: ByteArray, offset: Int, byteCount: Int
    ): ByteSink

    override fun flush()

    fun writeShort(s: Int): ByteSink

    fun writeLong(v: Long): ByteSink

    fun writeUtf8(string: String): ByteSink

    fun writeInt(i: Int): ByteSink

    fun write(source: ByteArray): ByteSink
}
