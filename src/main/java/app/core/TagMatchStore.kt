/*
 * Declares adding and removing folder nodes and observing the current folder list as a stream.
 */
package app.core

interface TagMatchStore {
    fun addMatch(folder: FileNode.FolderNode)

    fun removeMatch(folder: FileNode.FolderNode)

    fun observeMatches(): DataStream<List<FileNode.FolderNode>>
}
