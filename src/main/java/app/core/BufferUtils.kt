package app.core

object BufferUtils {
  @JvmField
  val HEX_DIGITS: ByteArray =
      "0123456789abcdef"
          .toByteArray(TextEncoding.DEFAULT_CHARSET)

  /**
   * Matches the bytes at the head of [source] against the trie of [options] and returns the
   * selected option index, or the last prefix index met on the way (-1 if none). When
   * [preserveState] is true, running out of bytes before a decision yields -2.
   */
  fun select(
      source: SegmentedBuffer,
      options: ByteOptions,
      preserveState: Boolean
  ): Int {
      // With no head segment, this is treated as running out of bytes at once.
      val buffer = source.head
            ?: return if (preserveState) -2 else -1

      var s: BufferSegment? = buffer
      var data: ByteArray = buffer.data
      var pos: Int = buffer.pos
      var limit: Int = buffer.limit

      val trie: IntArray = options.trie

      var cursor = 0
      var prefixIndex = -1
      navigate@
      while (true) {
        // Each node starts with an opcode and a prefix index. A negative opcode is a scan length;
        // otherwise it is a select choice count.
        val scanOrSelect = trie[cursor++]
        val possiblePrefixIndex = trie[cursor++]
        if (possiblePrefixIndex != -1) {
          prefixIndex = possiblePrefixIndex
        }
        // The prefix is recorded before this check, so a node reached exactly at the end still
        // reports it.
        if (s == null) {
          break@navigate
        }

        var nextStep = 0
        if (scanOrSelect < 0) {
          // Scan: every following byte must match in order.
          val scanEnd = cursor + scanOrSelect * -1
          while (true) {
            // The byte is masked to 0..255 so it compares with the unsigned values in the trie.
            val byte = data[pos++].toInt() and 0xff
            if (byte != trie[cursor++]) {
              return prefixIndex
            }
            val scanComplete = cursor == scanEnd

            // Advance to the next segment.
            if (pos == limit) {
              s = s!!.next!!
              pos = s.pos
              data = s.data
              limit = s.limit
              // Wrapping back to the head means the circular segment list is exhausted.
              if (s === buffer) {
                if (!scanComplete) break@navigate
                s = null
              }
            }

            if (scanComplete) {
              nextStep = trie[cursor]
              break
            }
          }
        } else {
          // Select: the next byte picks one of the choices.
          val selectChoiceCount = scanOrSelect
          val byte = data[pos++].toInt() and 0xff
          val selectLimit = cursor + selectChoiceCount
          while (true) {
            if (cursor == selectLimit) {
              return prefixIndex
            }
            if (byte == trie[cursor]) {
              // The targets follow all the choice bytes, selectChoiceCount entries further on.
              nextStep = trie[cursor + selectChoiceCount]
              break
            }
            cursor++
          }

          // Advance to the next segment.
          if (pos == limit) {
            s = s.next!!
            pos = s.pos
            data = s.data
            limit = s.limit
            if (s === buffer) {
              s = null
            }
          }
        }

        // A non-negative step is a final option index. A negative step is a node offset; for
        // example, -12 continues at trie index 12.
        if (nextStep >= 0) {
          return nextStep
        }
        cursor = -nextStep
      }

      if (preserveState) {
        return -2
      }
      return prefixIndex
    }

  /**
   * Reads the line that ends with the newline at [limit], dropping a `\r` before it, and
   * consumes the line terminator.
   */
  fun readLine(source: SegmentedBuffer, limit: Long): String {
    // A \r before the newline is dropped and skipped with it. For "ab\r\n" at limit 3, this reads
    // "ab" and skips 2. The limit > 0 check avoids reading index -1.
    return if (limit > 0 && source.getByte(limit - 1) == '\r'.code.toByte()) {
      source.readString(limit - 1, TextEncoding.DEFAULT_CHARSET)
        .also { source.skip(2L) }
    } else {
      source.readString(limit, TextEncoding.DEFAULT_CHARSET)
        .also { source.skip(1L) }
    }
  }

}
