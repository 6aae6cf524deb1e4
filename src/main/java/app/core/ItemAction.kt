/*
 * Passes each item, the parent's this$0 and false to FileGroupSelection.mergeCollections.
 */
package app.core

class ItemAction(
    private val parent: FileGroupCallback
) : Function1<FileGroupItem, Any?> {

    override fun invoke(item: FileGroupItem): Any? {
        return FileGroupSelection.mergeCollections(parent.`this$0`, item, false)
    }
}
