package app.core

import java.io.File

abstract class AbstractFileCleanupHandler(
    val callback: FileCleanupCallback
) : AbstractPartitioner() {

    /**
     * Items must be ItemHandle, or the cast throws ClassCastException.
     */
    override fun keyOf(item: Any): String {
        return (item as ItemHandle).key
    }

    override fun logPath(shouldLog: Boolean, item: Any) {
        if (DebugLog.verbosity() > 0 && shouldLog) {
            val file: File = (item as ItemHandle).file
            file.getAbsolutePath()
        }
    }

    /**
     * Non-deletable handles count as matched without deletion. Empty names and existing files give
     * false. Otherwise the tryDelete result decides.
     */
    override fun matches(item: Any): Boolean {
        val handle = item as ItemHandle

        if (handle.name.length <= 0) {
            DebugLog.verbosity()
        } else if (!handle.deletable) {
            DebugLog.verbosity()
            return true
        } else if (handle.file.exists()) {
            DebugLog.verbosity()
        } else {
            val tryDelete: Boolean = tryDelete(handle)
            // The callback fires only after a successful delete.
            if (tryDelete) {
                callback.onFileDeleted(handle.key, handle.file.absolutePath)
            }
            return tryDelete
        }
        return false
    }

    abstract fun tryDelete(item: ItemHandle): Boolean

}
