/*
 * Base for byte sources; getDuration returns -1 unless a subclass overrides it.
 */
package app.core

abstract class Source2 {

    open fun getDuration(): Long = -1L

    abstract fun attach(sink: ByteSink)

    abstract fun openStream(): ByteStream
}
