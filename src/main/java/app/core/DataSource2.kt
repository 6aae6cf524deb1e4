/*
 * Lookup contract for the item entries and state of each ChildNode, plus a full key set and a
 * visible key set.
 */
package app.core

interface DataSource2 {
    fun getItemsFor(node: ChildNode): Collection<ItemEntry>
    fun getKeys(): Set<ChildNode>
    fun getStateFor(node: ChildNode): ItemState?
    fun getVisibleKeys(): Set<ChildNode>

    /**
     * Stateless null object: every key set and item lookup is empty, and every state is null.
     */
    object EmptyDataSource : DataSource2 {

        override fun getItemsFor(node: ChildNode): Collection<ItemEntry> = emptyList()
        override fun getKeys(): Set<ChildNode> = emptySet()
        override fun getStateFor(node: ChildNode): ItemState? = null
        override fun getVisibleKeys(): Set<ChildNode> = emptySet()
    }
}
