/*
 * Holds three values in a serializable container that compares by value, so it can serve as a map
 * key or set element.
 */
package app.core

import java.io.Serializable

public class ValueTriple<out A, out B, out C>(
        val a: A,
        val b: B,
        val c: C
) : Serializable {

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Type arguments are erased, so only the three component values are compared.
                if (other !is ValueTriple<*, *, *>) return false
                return a == other.a && b == other.b && c == other.c
        }

        override fun hashCode(): Int {
                // Null components count as 0, and each step multiplies by 31, so swapping
                // components usually changes the hash.
                var result = (a?.hashCode() ?: 0) * 31
                result = (result + (b?.hashCode() ?: 0)) * 31
                return result + (c?.hashCode() ?: 0)
        }

        override fun toString(): String = "($a, $b, $c)"
}
