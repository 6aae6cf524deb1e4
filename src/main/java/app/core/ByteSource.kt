/*
 * Declares a readable byte source that is also a NIO ReadableByteChannel, giving access to its
 * Buffer and typed reads of lines, strings, numbers, byte arrays and snapshots, plus an
 * InputStream view.
 */
package app.core

import java.io.EOFException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface ByteSource : ReadableSource2, ReadableByteChannel {
    fun buffer(): Buffer
    @Throws(EOFException::class)
    fun readUtf8Line(): String?
    fun readString(charset: Charset): String
    @Throws(EOFException::class)
    fun readUtf8(byteCount: Long): String
    fun select(options: Options): Int
    fun selectPrefix(options: PrefixOptions): Long
    fun readByteArray(byteCount: Long): ByteArray
    fun readSnapshot(byteCount: Long): ByteSnapshot
    fun readByte(): Byte
    fun readInt(): Int
    fun readShort(): Short
    fun readDecimalLong(): Long
    fun exhausted(): Boolean
    @Throws(EOFException::class)
    fun skip(byteCount: Long)
    @Throws(EOFException::class)
    fun require(byteCount: Long)
    /**
     * Unlike require and skip, which declare EOFException, request reports with a Boolean whether
     * the byte count is available.
     */
    fun request(byteCount: Long): Boolean
    fun inputStream(): InputStream
}
