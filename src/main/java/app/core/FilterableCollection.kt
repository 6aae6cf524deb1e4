/*
 * Repository over a fixed collection of ValueParameter items: getItems returns the items whose key
 * equals the given key, and filterItems returns the keys of non-root items whose parent is that
 * key.
 */
package app.core

class FilterableCollection(val items: Collection<ValueParameter>) : EntityRepository {

    override fun getItems(key: Key): List<ValueParameter> {
        return items.filter { UiUtils.areEqual(it.getKey(),
            key) }
    }

    override fun filterItems(key: Key, predicate: UnaryFunction<in ChildNode, Boolean>): Collection<Key> {
        return items
            .asSequence()
            .map { it.getKey() }
            .filter { !it.isRoot() && UiUtils.areEqual(it.parent(), key) }
            .toList()
    }
}
