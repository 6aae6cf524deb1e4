package app.core

/**
 * Told by [AbstractFileCleanupHandler] about each file it renamed: the file's old path ([key]) and
 * its new one.
 */
fun interface FileCleanupCallback {
    fun onFileDeleted(key: String, path: String)
}
