/*
 * Wraps a byte-array slice and its media type as content that attaching writes into a byte sink.
 */
package app.core

class ByteArrayContent(
    val bytes: ByteArray,
    val contentType: MediaType,
    val offset: Int,
    val length: Int
) : ContentSource() {
    
    override fun openStream(): MediaType = contentType
    
    override fun attach(sink: ByteSink) {
        sink.write(bytes, length, offset)
    }
    
    override fun getDuration(): Long = offset.toLong()
}
