/*
 * TextSource whose overrides return its constructor values unchanged: candleSvc as the type,
 * timestamp as the length and owner as the source.
 */
package app.core

class StampedCell(val owner: ByteSource, val candleSvc: ContentType, val timestamp: Long) :
    TextSource() {
    override fun contentType(): ContentType = candleSvc

    override fun contentLength(): Long = timestamp

    override fun source(): ByteSource = owner
}
