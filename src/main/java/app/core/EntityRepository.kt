/*
 * Contract for filtering a key's child nodes into keys and reading a key's value parameters.
 */
package app.core

interface EntityRepository {
    fun filterItems(key: Key, predicate: (ChildNode) -> Boolean): Collection<Key>
    fun getItems(key: Key): (List<ValueParameter>)
}
