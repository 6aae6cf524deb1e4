/*
 * Classifies ItemHandle items by key for the partitioner base, leaves the actual deletion to the
 * subclass's tryDelete, and reports each successful deletion to the callback. A match is
 * debug-logged with its path only when Timber has a tree planted.
 */
package app.core

import timber.log.Timber
import java.io.File

abstract class AbstractFileCleanupHandler(
    val callback: FileCleanupCallback
) : AbstractPartitioner<ItemHandle>() {

    override fun keyOf(item: ItemHandle): String {
        return item.key
    }

    override fun onMatched(matches: Boolean, item: ItemHandle) {
        if (Timber.treeCount() > 0 && matches) {
            val file: File = item.file
            Timber.d("Renamed to %s", file.getAbsolutePath())
        }
    }

    /**
     * Checks run in order: an empty name or an existing file fails, a non-deletable item passes,
     * and anything else matches only if tryDelete returns true.
     */
    override fun matches(item: ItemHandle): Boolean {
        val handle = item

        if (handle.name.length <= 0) {
            Timber.treeCount()
        } else if (!handle.deletable) {
            Timber.treeCount()
            return true
        } else if (handle.file.exists()) {
            Timber.treeCount()
        } else {
            val tryDelete: Boolean = tryDelete(handle)
            if (tryDelete) {
                callback.onFileDeleted(handle.key, handle.file.absolutePath)
            }
            return tryDelete
        }
        return false
    }

    abstract fun tryDelete(item: ItemHandle): Boolean

}
