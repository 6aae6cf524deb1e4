/*
 * Body backed by a given ByteSource and length, with the media type parsed on every contentType()
 * call.
 */
package app.core

class SourceBody(
    private val mediaType: String?,
    private val contentLength: Long,
    private val source: ByteSource
) : TextSource() {

    override fun contentType(): MediaType? = mediaType?.let { MediaType.parse(it) }

    override fun contentLength(): Long = contentLength

    override fun source(): ByteSource = source
}
