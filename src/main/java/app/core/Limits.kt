/*
 * A limit is either unbounded or a number clamped into bounds.
 */
package app.core

sealed class Limits {

    object Unbounded : Limits()

    class Clamped(number: Int) : Limits() {
        /**
         * The input is clamped into 2..5: Clamped(9).value is 5 and Clamped(0).value is 2.
         */
        val value = number.coerceIn(bounds)

        val values: List<Int> = bounds.toList()

        /**
         * Equality and the hash use only the clamped value, so Clamped(7) equals Clamped(5).
         */
        override fun equals(other: Any?): Boolean =
            other is Clamped && other.value == value

        override fun hashCode(): Int =
            value
    }

    companion object {
        val bounds = 2..5
    }
}
