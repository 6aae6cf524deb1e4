/*
 * Wraps a list of entries and builds one from a request.
 */
package app.core

class ItemList(val items: List<ItemEntry>) {

    companion object {
        val EMPTY = ItemList(CollectionUtils.EMPTY_LIST)

        /**
         * An empty request returns the shared EMPTY instance, so no new wrapper is made for it.
         */
        fun build(request: BuildRequest): ItemList = if (request.items.size == 0) EMPTY else ItemList(request.items)
    }
}
