/*
 * Binds items with a sort order and supplies view-holder factories, view-holder types and the
 * current items.
 */
package app.core

interface ItemBinder<T : MarkerInterface> {
    fun bind(item: T, order: SortOrder)
    fun getViewHolderFactory(): PageToken<T>
    fun getViewHolderTypes(): ValueStream<PageToken<*>>
    fun getItems(): List<T>
}
