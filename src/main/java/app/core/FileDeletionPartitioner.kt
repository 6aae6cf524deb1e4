/*
 * Partitions file items, keyed by absolute path, by whether deleting each file succeeds. Every
 * successful deletion is reported to the listener, and onMatched logs the outcome only when a
 * Timber tree is planted.
 */
package app.core

import timber.log.Timber

class FileDeletionPartitioner(
    private val listener: FileDeleteListener
 ) : AbstractPartitioner<FileNode.FileItem>() {

    override fun keyOf(item: FileNode.FileItem): String {
        return item.absolutePath
    }

    override fun matches(item: FileNode.FileItem): Boolean {
        // A thrown exception counts as not deleted.
        val isDeleted: Boolean = runCatching { item.file.delete() }.getOrNull() ?: false

        if (isDeleted) {
            listener.onFileDeleted(item.absolutePath)
        }

        return isDeleted
    }

    override fun onMatched(matches: Boolean, item: FileNode.FileItem) {
        if (Timber.treeCount() > 0) {
            Timber.d("%s %s", if (matches) "Deleted" else "Not deleted", item.absolutePath)
        }
    }
}
