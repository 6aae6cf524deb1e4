/*
 * Reports whether a buffer-sized chunk read from a file channel holds an ID3 tag header. The
 * buffer is filled completely first, then each 10-byte window is tested from the end towards the
 * start.
 */
package app.core

import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object Id3TagDetector : BinaryFunction<ByteBuffer, FileChannel, Boolean> {

    override fun invoke(
        byteBuffer: ByteBuffer, channel: FileChannel
    ): Boolean {
        // Keeps reading until the buffer is full; if the channel reaches end of stream first, the
        // result is false even when a header was already read.
        while (byteBuffer.hasRemaining()) {
            if (channel.read(byteBuffer) < 0) return false
        }
        byteBuffer.flip()
        // Each window reads indices i+3 to i+9, so fewer than 10 bytes cannot hold one.
        if (byteBuffer.remaining() < 10) return false
        // Scans backwards for a header followed by valid version bytes and a synchsafe size.
        for (i in byteBuffer.limit() - 10 downTo 0) {
            byteBuffer.position(i)
            val foundTag = AnnotationTypes.ID3_HEADER.indices.all { j ->
                AnnotationTypes.ID3_HEADER[j] == byteBuffer[i + j]
            }
            val versionMajor = byteBuffer[i + 3]
            val versionRevision = byteBuffer[i + 4]
            val sizeOct1 = byteBuffer[i + 6]
            val sizeOct2 = byteBuffer[i + 7]
            val sizeOct3 = byteBuffer[i + 8]
            val sizeOct4 = byteBuffer[i + 9]

            // On signed bytes, >= 0 means the high bit is clear, as synchsafe sizes require: 0x7F
            // passes, while 0x80 reads as -128 and fails. Byte i+5 is not checked.
            if (foundTag && versionMajor != 0xFF.toByte() && versionRevision != 0xFF.toByte() &&
                sizeOct1 >= 0 && sizeOct2 >= 0 && sizeOct3 >= 0 && sizeOct4 >= 0
            ) return true
        }
        return false
    }
}
