/*
 * Immutable pair of a long timestamp and a label string.
 */
package app.core

class TaggedName(@JvmField val timestamp: Long, @JvmField val label: String)
