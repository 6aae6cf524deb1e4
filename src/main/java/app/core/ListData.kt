package app.core

/**
 * One state of a home list: its items, whether they replace the shown list without diffing
 * (and scroll it back to the top), and the count line shown under the toolbar title.
 */
interface ListData {
    val items: List<Item>
    val scrollToTop: Boolean
    val title: String
}

/**
 * The plain list state of a home list.
 */
open class HomeListData(
    items: List<Item?>?,
    override val scrollToTop: Boolean,
    override val title: String
) : ListData {
    override val items: List<Item> = items.orEmpty().filterNotNull()
}
