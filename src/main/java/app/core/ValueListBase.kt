/*
 * Holds file nodes with an optional type kind, either as one list or as separate file and folder
 * lists.
 */
package app.core

sealed class ValueListBase(val kind: ListOptions.TypeKind?) {
    class ValueList(val items: List<FileNode>, kind: ListOptions.TypeKind?) : ValueListBase(kind)
    class PairedValueList(val firstItems: List<FileNode.FileItem>,
                          val secondItems: List<FileNode.FolderNode>,
                          kind: ListOptions.TypeKind?) : ValueListBase(kind)
}
