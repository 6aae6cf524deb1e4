/*
 * Models a directory tree over java.io.File as folder nodes and file nodes. A folder lists its
 * children once, lazily, and caches them. allFiles walks the tree breadth-first from that cache.
 * The size, existence and date properties query the file system on every access.
 */
package app.core

import java.io.File
import java.util.LinkedList

sealed class FileNode(
    open val file: File
): Comparable<FileNode> {
    val absolutePath get() = file.absolutePath

    val size get() = file.length()

    val lastModified get() = file.lastModified()

    val name get() = file.name

    val exists get() = file.exists()

    /**
     * The operands are reversed, so sorting gives descending path order; for example, "/b" sorts
     * before "/a".
     */
    override fun compareTo(other: FileNode)
            = other.absolutePath.compareTo(absolutePath)

    companion object

    data class FolderNode(val folder: File):
        FileNode(folder) {
            // Listed once on first access; a folder that cannot be listed has no children
            private val children_ = lazy {
                // A SecurityException or a null listing, for example from a non-directory or an
                // I/O error, gives an empty list. An entry that is neither a directory nor an
                // existing file is dropped.
                runCatching { folder.listFiles() }
                    .getOrNull()
                    ?.mapNotNull {
                        when {
                            it.isDirectory
                                -> FolderNode(it)
                            it.exists() -> FileItem(it)
                            else -> null
                        }
                    }
                    ?: emptyList()
            }

            val children: List<FileNode> by children_

            /**
             * Rebuilt on every access, but it reuses each folder's cached children. Files created
             * after a folder was first listed therefore do not appear.
             */
            val allFiles: List<FileItem>
                get() = ArrayList<FileItem>().also { files ->
                    val queue = LinkedList<FolderNode>().also {
                        it.add(this)
                    }

                    while(queue.isNotEmpty()) {
                        val children = queue.poll()?.children ?:
                            emptyList()

                       for(childItem in children) {
                           when(childItem) {
                               is FileItem -> {
                                   // Checked again here because the cached child list can hold
                                   // files that have since been deleted.
                                   if(childItem.exists) {
                                       files += childItem
                                   }
                               }

                               is FolderNode -> {
                                   queue += childItem
                               }
                           }
                       }
                    }
                }

            /**
             * Two folder nodes are equal when they wrap equal File objects; hashCode below matches
             * this rule.
             */
            override fun equals(other: Any?): Boolean {
                val app =
                       this === other ||
                            (other is FolderNode &&
                            folder == other.folder)

                return app
            }

            override fun hashCode(): Int
                    = folder.hashCode()

            override fun toString() = "Folder(javaFile=$folder)"
       }

    data class FileItem(val javaFile: File):
        FileNode(javaFile) {
            override fun equals(other: Any?) = this === other ||
                   (other is FileItem &&
                           javaFile == other.javaFile)

            override fun hashCode() = javaFile.hashCode()

            override fun toString() = "File(javaFile=$javaFile)"
        }
}
