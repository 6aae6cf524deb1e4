/*
 * Read-only set of records that can be looked up by key and iterated.
 */
package app.core

/**
 * Набор записей с поиском по ключу.
 */
interface TrackCollection : Iterable<AnnotationRecord> {
    fun containsKey(key: Key): Boolean
    operator fun get(key: Key): AnnotationRecord?

    val isEmpty: Boolean

    companion object {
        /**
         * Shared empty instance: it contains no key, returns null for every lookup and iterates
         * nothing.
         */
        val EMPTY = object : TrackCollection {
            override fun containsKey(key: Key): Boolean = false
            override fun get(key: Key): AnnotationRecord? = null
            override val isEmpty: Boolean = true
            override fun iterator(): Iterator<AnnotationRecord> = EmptyIterator.instance
            override fun toString(): String = "EMPTY"
        }

        const val START_INDEX = 0
    }

    object TrackCollectionHelpers {
        /**
         * Scans in iteration order and returns the first record whose key equals the given one, or
         * null if none does.
         */
        fun findFirst(collection: TrackCollection, key: Key): AnnotationRecord? =
            collection.firstOrNull { it.key == key }
    }
}
