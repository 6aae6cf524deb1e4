package app.tageditor.support

/**
 * The tag fields the screen shows: none while the file is read, then the fields.
 */
sealed class TagFieldCells {

    abstract fun cells(): List<EditableTagFieldCell>

    object Loading : TagFieldCells() {
        override fun cells(): List<EditableTagFieldCell> = emptyList()
    }

    class Ready(private val cells: List<EditableTagFieldCell>) : TagFieldCells() {
        override fun cells(): List<EditableTagFieldCell> = cells
    }
}
