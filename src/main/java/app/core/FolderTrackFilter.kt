/*
 * Lists the files for a folder tree built from the selected tags. At the root it offers only their
 * parent folders. Deeper down it offers only the files in a folder.
 */
package app.core

import app.core.FileNode.FolderNode
import java.io.File
import java.util.TreeSet

class FolderTrackFilter(
    val repository: TagSearchDataSource,
) : FileCollector {
    override fun collectFiles(node: FilePathSegment): Collection<FileNode> {
        if (node.isRoot()) {
            // Parent folders of the selected tracks, sorted and without duplicates
            return repository
                .getSelectedTags()
                .mapNotNullTo(TreeSet()) {
                    // Drops tags whose parent is missing, not a directory, absent per exists2, or
                    // has an empty display name.
                    it.file.parent?.let(::File)?.takeIf { file -> file.isDirectory }?.let(::FolderNode)
                        ?.takeIf { folder -> folder.exists2() && folder.displayName.isNotEmpty() }
                }
        }
        // Below the root, subfolders are skipped.
        return node.toFile().children.filterNot { it is FolderNode }
    }
}
