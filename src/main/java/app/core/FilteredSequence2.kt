/*
 * Shows only the records of a base collection whose key passes a predicate. Lookups test the key
 * before delegating, and iteration and emptiness skip records with a null key.
 */
package app.core

class FilteredSequence2(
    private val baseSource: TrackCollection,
    private val predicateFilter: (Key) -> Boolean
) : TrackCollection {

    private val invert = false

    private fun AnnotationRecord.matchesFilter(): Boolean {
        return key != null && predicateFilter.invoke(key!!)
    }

    override fun get(key: Key): AnnotationRecord? {
        // A key that fails the predicate gives null without querying the base source.
        return if (predicateFilter.invoke(key)) baseSource.get(key) else null
    }

    override fun isEmpty(): Boolean {
        // Because invert is false, this is true when no record passes the filter.
        val alwaysRunning = baseSource.none { it.matchesFilter() }
        return if (invert) {
            !alwaysRunning
        } else {
            alwaysRunning
        }
    }

    override fun iterator(): Iterator<AnnotationRecord> {
        // Builds a full filtered list before returning its iterator.
        return baseSource.filter { it.matchesFilter() }.iterator()
    }

    override fun containsKey(key: Key): Boolean {
        return if (predicateFilter.invoke(key)) baseSource.containsKey(key) else false
    }
}
