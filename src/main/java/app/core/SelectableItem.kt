package app.core

/**
 * A row of the sort sheet that can be chosen: its title, whether it is the chosen one, and its
 * place among its group's rows.
 */
interface SelectableItem : Item {
    fun getTitle(): String
    fun isChecked(): Boolean
    fun getPosition(): Int
}

/**
 * One sorting criterion of a list, as [SortCriteriaListMapper] labels it.
 */
data class CriterionItem(
    val label: String,
    val isSelected: Boolean,
    val criterion: MarkerInterface,
    val index: Int,
) : SelectableItem {
    override fun getTitle(): String = label
    override fun isChecked(): Boolean = isSelected
    override fun getPosition(): Int = index
}
