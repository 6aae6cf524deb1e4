/*
 * Pairs a value with its integer index, covariant in the value type.
 */
package app.core

public data class IndexedValue<out T>(public val index: Int, public val value: T)
