/*
 * Either a folder node with its name, or the single Empty case.
 */
package app.core

sealed class MediaSource2 {
    class NamedNode(@JvmField val node: FileNode.FolderNode, @JvmField val name: String): MediaSource2()

    object Empty : MediaSource2()
}
