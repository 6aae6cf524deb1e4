/*
 * Adapts the folder whitelist setting into a store of folder nodes: observeMatches maps each
 * emitted list of path strings to FolderNode values, while addMatch and removeMatch write a node's
 * path back.
 */
package app.core

import app.core.Observable
import java.io.File

/**
 * Stores the selected folders as path strings in the folder whitelist setting.
 */
class SelectedFilesStore(
    val selection: Settings.FolderWhitelistSettings,
) : TagMatchStore {
    override fun observeMatches(): Observable<List<FileNode.FolderNode>> {
        return selection.foldersWhitelist.observer.map { paths ->
            paths.map { path -> FileNode.FolderNode(File(path)) }
        }
    }

    override fun addMatch(match: FileNode.FolderNode) {
        selection.add(match.path)
    }

    override fun removeMatch(match: FileNode.FolderNode) {
        selection.remove(match.path)
    }
}
