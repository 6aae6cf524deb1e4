/*
 * Wraps a byte that orders and prints as a value in 0..255, while equality compares the raw byte.
 */
package app.core

class UnsignedByte(value: Byte) : Comparable<UnsignedByte> {

    val value = value

    // Bytes are compared as unsigned values in the range 0..255.
    override fun compareTo(other: UnsignedByte): Int {
        // Masking with 0xFF maps byte -1 to 255, so it sorts above 127.
        return (value.toInt() and 0xFF).compareTo(other.value.toInt() and 0xFF)
    }

    override fun equals(other: Any?): Boolean {
        return (other is UnsignedByte) && (value == other.value)
    }

    override fun hashCode(): Int {
        return value.toInt()
    }

    override fun toString(): String {
        val b = value.toInt() and 0xFF
        return b.toString()
    }
}
