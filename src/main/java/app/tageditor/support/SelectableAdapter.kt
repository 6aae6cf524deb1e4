package app.tageditor.support

/**
 * A list adapter whose rows can be selected.
 */
interface SelectableAdapter {

    val selectedCount: Int

    fun hasSelection(): Boolean = selectedCount > 0

    fun clearSelection()

    fun selectAll()

    /**
     * Rows can be selected only while this is true; turning it off clears the selection.
     */
    var selectionEnabled: Boolean
}
