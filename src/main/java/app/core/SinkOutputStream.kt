/*
 * Adapts a Sink to OutputStream, passing single bytes and ranges straight to it; flush and close
 * do nothing.
 */
package app.core

import java.io.OutputStream

class SinkOutputStream constructor(val sink: Sink) : OutputStream() {

  override fun write(b: Int) {
    sink.writeByte(b)
  }

  override fun write(bytes: ByteArray, offset: Int, length: Int) {
    sink.writeRange(bytes, offset, length)
  }

  override fun flush() {
  }

  override fun close() {
  }

  override fun toString() = "$sink.outputStream()"
}
