package app.core

class FileDeletionPartitioner(
    private val listener: FileDeleteListener
 ) : AbstractPartitioner<FileNode.FileItem>() {

    override fun keyOf(item: FileNode.FileItem): String {
        return item.path
    }

    override fun matches(item: FileNode.FileItem): Boolean {
        // A thrown exception from delete() counts as not deleted, same as a false result.
        val isDeleted: Boolean = runCatching { item.file.delete() }.getOrNull() ?: false

        // The listener hears only about files actually removed.
        if (isDeleted) {
            listener.onFileDeleted(item.path)
        }

        return isDeleted
    }

    override fun onItemChanged(isSelected: Boolean, item: FileNode.FileItem) {
        val count = Counter.count()

        if (count > 0) {
            if (isSelected) {
                item.path
            } else {
                item.path
            }
        }
    }
}
