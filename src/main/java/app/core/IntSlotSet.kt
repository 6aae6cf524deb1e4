/*
 * Stores up to ten int slots, where bit i of the mask marks slot i as set.
 */
package app.core

class IntSlotSet {
  var bits = 0
  val values = IntArray(10) { 0 }

  // Value of slot 7 when it is set, otherwise 65535.
  val getOrDefault: Int
    get() = if ((bits and 128) != 0) {
      values[7]
    } else {
      65535
    }

  /**
   * Copies only the slots set in other and leaves this set's remaining slots unchanged.
   */
  fun copyFrom(other: IntSlotSet) {
    var i = 0

    while (true) {
      if (i >= 10) {
        return
      }

      val bit = 1 shl i
      var set = true
      if ((other.bits and bit) == 0) {
        set = false
      }

      if (set) {
        set(i, other.values[i])
      }

      ++i
    }
  }

  operator fun set(position: Int, value: Int): IntSlotSet {
    // Positions outside 0..9 are ignored without error.
    if (position >= 0 && position < values.size) {
      bits = bits or (1 shl position)
      values[position] = value
    }

    return this
  }
}
