/*
 * Holds current and default tag field cells, both empty by default, plus a scroll flag.
 */
package app.core

data class TagFieldsCustomizationState(
    val scrollToMovedTagField: Boolean = false,
    val tagFieldCells: List<EditableTagFieldCell>? = listOf(),
    val defaultTagFieldCells: List<EditableTagFieldCell>? = listOf()
)
