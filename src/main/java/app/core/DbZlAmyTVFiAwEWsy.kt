/*
 * Serves a byte string stored across several arrays, answering length, single-byte reads, range
 * copies into a buffer, range comparisons and hashing by walking directory segment by segment
 * without joining the arrays. binarySearchIndex finds the segment holding a start offset, and each
 * loop then takes the part of that segment inside the range before moving to the next. String
 * forms and other conversions that need contiguous bytes first flatten everything through
 * toByteArray.
 */
package app.core

/**
 * Byte string spread over several byte arrays. The first half of [directory] holds each
 * segment's cumulative end offset, the second half each segment's start position in its array.
 */
class DbZlAmyTVFiAwEWsy(
        @Transient val segments: Array<ByteArray>,
        @Transient val directory: IntArray
) : xaOX21lV4mXlERcX(xaOX21lV4mXlERcX.HRNBIuVQ2Vb19z.GEbllHUy2l) {

    /**
     * Copies all bytes into a new contiguous instance, so each override below that delegates to it
     * pays one full copy per call.
     */
    fun toByteString(): xaOX21lV4mXlERcX = xaOX21lV4mXlERcX(toByteArray())

    override fun IQgUonnCRDBu0LH(): String = toByteString().IQgUonnCRDBu0LH()

    override fun L0IXHLmtTvx1(): String = toByteString().L0IXHLmtTvx1()

    override fun x6xiCTV6GxJsjvhgZ(): xaOX21lV4mXlERcX = toByteString().x6xiCTV6GxJsjvhgZ()

    override fun Fld2Qlc0itlPMuI0z(): ByteArray = toByteArray()

    /**
     * Example: directory [3, 5, 0, 4] over two segments copies 3 bytes from segments[0] at index
     * 0, then 2 bytes from segments[1] at index 4, giving 5 bytes.
     */
    fun toByteArray(): ByteArray {
        val result = ByteArray(jKhqHBqbRsXQ7c1())
        val segmentCount = segments.size
        var s = 0
        var segmentOffset = 0
        var resultPos = 0

        while (s < segmentCount) {
            val segmentPos = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            val byteCount = nextSegmentOffset - segmentOffset
            System.arraycopy(segments[s], segmentPos, result, resultPos, byteCount)
            resultPos += byteCount
            s++
            segmentOffset = nextSegmentOffset
        }

        return result
    }

    /**
     * Maps pos to an array index as pos minus the segment's start offset plus its array position;
     * in the example, pos 4 falls in segment 1 and reads index 4 - 3 + 4 = 5.
     */
    override fun sN05x3HSOqocsuPp(pos: Int): Byte {
        AnnotationTypes.checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = binarySearchIndex(pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    /**
     * The last cumulative end offset equals the total length.
     */
    override fun jKhqHBqbRsXQ7c1(): Int = directory[segments.size - 1]

    /**
     * The first piece points to itself through both link fields and becomes the buffer head; later
     * pieces go to A8oxFMwUNLNF on the head's L0IXHLmtTvx1. The byte total grows once, by
     * byteCount.
     */
    override fun AJkpu1LD5bAFwmbQGUa(buffer: U7XhEKL5eCfbMC8v9n, offset: Int, byteCount: Int) {
        val segment = binarySearchIndex(offset)
        var s = segment
        var p = offset
        val length = byteCount + offset

        while (p < length) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            // Ends the piece at the range end or the segment end, whichever comes first; offset 2
            // and byteCount 3 over ends [3, 5] give pieces of 1 and 2 bytes.
            val pieceSize = minOf(length, segmentOffset + (directory[s] - segmentOffset)) - p
            val piece = jLflfcDviUt(segments[s], directory[segments.size + s] + p - segmentOffset,
                    directory[segments.size + s] + p - segmentOffset + pieceSize, true, false)
            if (buffer.oGzwn2K6Dd8d == null) {
                piece.L0IXHLmtTvx1 = piece
                piece.rMdnDFHejPH = piece
                buffer.oGzwn2K6Dd8d = piece
            } else {
                buffer.oGzwn2K6Dd8d!!.L0IXHLmtTvx1!!.A8oxFMwUNLNF(piece)
            }
            p += pieceSize
            s++
        }
        buffer.ua185vu0OsgqBH4Y += byteCount.toLong()
    }

    /**
     * Compares content against any xaOX21lV4mXlERcX of the same length, so a contiguous instance
     * holding the same bytes is equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other === this) true else other is xaOX21lV4mXlERcX &&
                other.jKhqHBqbRsXQ7c1() == jKhqHBqbRsXQ7c1() &&
                d79CGKZIZEXrLjX(0, other, 0, jKhqHBqbRsXQ7c1())
    }

    override fun hFuEzhIVCqNaiEU(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        // Ranges outside either side return false instead of throwing.
        if (offset < 0 || offset > jKhqHBqbRsXQ7c1() - byteCount ||
                otherOffset < 0 || otherOffset > other.size - byteCount) return false
        val length = byteCount + offset
        val segment = binarySearchIndex(offset)
        var s = segment
        var p = offset
        var pos = otherOffset

        while (p < length) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val pieceSize = minOf(length, segmentOffset + (directory[s] - segmentOffset)) - p
            if (!AnnotationTypes.rangeEquals(segments[s], directory[segments.size + s] + p - segmentOffset, other, pos, pieceSize)) return false
            pos += pieceSize
            p += pieceSize
            s++
        }

        return true
    }

    override fun d79CGKZIZEXrLjX(offset: Int, other: xaOX21lV4mXlERcX, otherOffset: Int, byteCount: Int): Boolean {
        // Only this side's range is checked here; each piece is passed to other.hFuEzhIVCqNaiEU,
        // which checks the other side's bounds.
        if (offset < 0 || offset > jKhqHBqbRsXQ7c1() - byteCount) return false
        val length = byteCount + offset
        val segment = binarySearchIndex(offset)
        var s = segment
        var p = offset
        var pos = otherOffset

        while (p < length) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val pieceSize = minOf(length, segmentOffset + (directory[s] - segmentOffset)) - p
            if (!other.hFuEzhIVCqNaiEU(pos, segments[s], directory[segments.size + s] + p - segmentOffset, pieceSize)) return false
            pos += pieceSize
            p += pieceSize
            s++
        }

        return true
    }

    override fun hashCode(): Int {
        // Cached in the inherited field; 0 means not computed yet.
        var result = oGzwn2K6Dd8d
        if (result != 0) return result

        // Folds bytes in order as 31 * result + byte starting from 1; bytes [1, 2] give 31 * 32 +
        // 2 = 994. Content whose hash is 0 is recomputed on every call.
        result = 1
        var s = 0
        val segment = segments.size
        var p = 0

        while (s < segment) {
            val segmentPos = directory[segment + s]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - p
            val segmentBlock = segmentPos + segmentSize
            for (i in segmentPos until segmentBlock) {
                result = 31 * result + segments[s][i]
            }
            p = nextSegmentOffset
            ++s
        }

        oGzwn2K6Dd8d = result
        return result
    }

    /**
     * Goes through the flattened copy, so the text matches that of a contiguous instance with the
     * same bytes.
     */
    override fun toString(): String = toByteString().toString()
}
