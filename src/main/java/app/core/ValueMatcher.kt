/*
 * Acts as a track collection in one of two forms, chosen by the constructor: a list that searches
 * its entries, or a single key. The primary constructor is private, so kind is only ever zero or
 * one. Every method switches on it.
 */
package app.core

/**
 * Kind 0 wraps a list of entries, kind 1 matches a single key.
 */
class ValueMatcher private constructor(
    val kind: Int,
    val value: Any,
) : TrackCollection {
    constructor(key: Key) : this(1, key)

    constructor(list: List<*>) : this(0, list)

    /**
     * In key form, a matching key returns the shared placeholder record, not the key itself.
     */
    override fun get(key: Key): AnnotationRecord? = when (kind) {
        0 -> TrackCollection.Helpers.findFirst(this, key)
        else -> if (key == value) EnhancedTypePlaceholder.instance else null
    }

    override fun isEmpty(): Boolean = when (kind) {
        0 -> (value as List<*>).isEmpty()
        else -> false
    }

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any> = when (kind) {
        0 -> (value as List<Any>).iterator()
        else -> EmptyIterator.instance
    }

    /**
     * True exactly when get finds a record, in either form.
     */
    override fun containsKey(key: Key): Boolean = get(key) != null

    override fun toString(): String = when (kind) {
        0 -> value.toString()
        else -> super.toString()
    }
}
