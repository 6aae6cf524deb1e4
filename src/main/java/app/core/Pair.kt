/*
 * Holds two values as a serializable data class, and toString prints them as (1, x).
 */
package app.core

import java.io.Serializable

data class Pair<A, B>(val first: A, val second: B) : Serializable {

	override fun toString(): String =
		StringBuilder().apply { append('(') }.apply { append(first) }.apply { append(", ") }.apply { append(second) }.apply { append(')') }.toString()
}
