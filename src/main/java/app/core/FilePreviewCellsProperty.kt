/*
 * Property reference that reads filePreviewCells from a BatchRenamingState receiver. A null
 * receiver or any other receiver type fails the cast.
 */
package app.core

object FilePreviewCellsProperty :
    PropertyReference(
        BatchRenamingState::class.java,
        "filePreviewCells",
        "getFilePreviewCells()Ljava/util/List;",
        0
    ) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any? {
        return (receiver as BatchRenamingState).filePreviewCells
    }
}
