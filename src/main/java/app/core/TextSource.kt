/*
 * Abstract text body over a byte source: subclasses supply the source, content type and length.
 * readText decodes the whole source, and SourceReader offers a character reader that is created
 * lazily. The charset comes from the content type, falling back to UTF-8, and is passed with the
 * source through EmptyBytes.bomCharset before decoding.
 */
package app.core

import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

abstract class TextSource : Closeable {

    var reader: Reader? = null

    abstract fun getSource(): ByteSource

    abstract fun getContentType(): MediaType?

    abstract fun getContentLength(): Long

    fun readText(): String {
        // use closes the source once the string is read, even if reading throws.
        return getSource().use { source ->
            val mediaType = getContentType()
            val charset = mediaType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
            source.readString(EmptyBytes.bomCharset(source, charset))
        }
    }

    override fun close() {
        EmptyBytes.closeSource(getSource())
    }

    class SourceReader(
            val source: ByteSource,
            val charset: Charset
    ) : Reader() {

        var delegate: Reader? = null
        var closed = false

        @Throws(IOException::class)
        override fun close() {
            closed = true
            // Closes the lazily created reader if one exists, otherwise the raw source.
            delegate?.close() ?: source.close()
        }

        @Throws(IOException::class)
        override fun read(cbuf: CharArray?, off: Int, len: Int): Int {
            if (closed) throw IOException("Stream closed")
            // The InputStreamReader is built on the first read and reused for later reads; any
            // read after close throws.
            return (delegate ?: InputStreamReader(source.inputStream(), EmptyBytes.bomCharset(source, charset)).also { delegate = it }).read(cbuf, off, len)
        }
    }
}
