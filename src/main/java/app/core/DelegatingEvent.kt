/*
 * Wraps byte content: attaching writes all of it to the sink, and duration reports its byte size.
 */
package app.core

class DelegatingEvent(
  @JvmField val source: ByteContent,
  @JvmField val timestamp: EventStamp
) : Source2() {

  override fun openStream(): EventStamp = timestamp

  override fun attach(sink: ByteSink) {
    sink.write(source)
  }

  override fun getDuration(): Long = source.size()
}
