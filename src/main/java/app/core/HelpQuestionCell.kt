/*
 * An expandable help question cell keyed by its title, holding help text children; expansion
 * changes produce copies.
 */
package app.core

data class HelpQuestionCell(
    val title: String,
    override val isExpanded: Boolean = false,
    override val childCells: Collection<HelpTextCell>,
) : KeyedCell, Item<HelpTextCell> {

    override val key: Any = title

    override fun with(isExpanded: Boolean): Item<HelpTextCell> =
        this.copy(isExpanded = isExpanded)
}
