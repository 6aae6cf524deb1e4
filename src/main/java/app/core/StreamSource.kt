package app.core

import java.io.IOException
import java.io.InputStream

class StreamSource(
    val input: InputStream,
    val timeout: Timeout
) : ReadableSource2 {

  override fun close() {
    input.close()
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    // A zero request returns before the timeout check or any segment allocation.
    if (byteCount == 0L) return 0L
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }
    try {
      timeout.throwIfReached()

      val tail = sink.writableSegment(1)
      // Copies at most what fits in the tail segment; a limit of 8000 allows 192 bytes.
      val maxToCopy = minOf(byteCount, 8192L - tail.limit).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
      if (bytesRead == -1) {
        if (tail.pos == tail.limit) {
          // We allocated a tail segment, but didn't end up needing it. Recycle!
          sink.head = tail.pop()
          SharedInstances.segmentPool.recycle(tail)
        }
        return -1
      }
      // Segment limit and buffer size must advance together.
      tail.limit += bytesRead
      sink.size += bytesRead
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      // Some assertion failures stand for I/O errors and are reported as such.
      if (IoErrors.isIoFailure(e)) throw IOException(e)
      throw e
    }
  }

  override fun timeout() = timeout

  override fun toString() = "source($input)"
}
