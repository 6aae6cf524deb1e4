/*
 * Reads from a channel until the buffer is full, then checks whether its first 11 bits are all
 * ones; end of stream before the buffer fills yields false.
 */
package app.core

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object BufferFrameCheck : BinaryFunction<ByteBuffer, FileChannel, Boolean> {
    override fun invoke(buf: ByteBuffer, ch: FileChannel): Boolean {
        var found = false
        var filled = true
        while (buf.hasRemaining()) {
            if (ch.read(buf) < 0) {
                filled = false
                break
            }
        }
        if (filled) {
            (buf as Buffer).flip()
            // [1111 1111] [111x xxxx] syncword
            val b0 = buf[buf.position()].toInt() and 0xFF
            val b1 = buf[buf.position() + 1].toInt() and 0xE0
            // For bytes 0xFF, 0xE3 this gives 0x7F8 or 7 = 0x7FF, a match; 0xFF, 0xC0 gives 0x7FE,
            // no match.
            if (b0 shl 3 or (b1 shr 5) and 0x7FF == 0x7FF) found = true
        }
        return found
    }
}
