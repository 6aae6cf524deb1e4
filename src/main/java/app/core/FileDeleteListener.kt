package app.core

/**
 * Told by [FileDeletionPartitioner] about each file it deleted.
 */
fun interface FileDeleteListener {
    fun onFileDeleted(path: String)
}
