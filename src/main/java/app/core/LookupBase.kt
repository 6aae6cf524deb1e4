/*
 * Describes a lookup: either empty, with no keys or names, or mapping each key to a set of strings
 * plus an inverted flag.
 */
package app.core

sealed class LookupBase(val keys: List<Key>, val names: Map<Key, String>) {
    object EmptyLookup : LookupBase(
        keys = emptyList(),
        names = emptyMap())

    class MappedLookup(
        val valuesByKey: Map<Key, Set<String>>,
        val inverted: Boolean,
        keys: List<Key>,
        names: Map<Key, String>
    ) : LookupBase(keys, names)
}
