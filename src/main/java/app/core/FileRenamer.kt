package app.core

import java.io.File

/**
 * Renames files on storage the app may write to directly (the SD card goes through
 * [DocumentRenamer]).
 */
class FileRenamer(callback: FileCleanupCallback) : AbstractFileCleanupHandler(callback) {

    override fun tryDelete(item: ItemHandle): Boolean = File(item.path).renameTo(item.file)
}
