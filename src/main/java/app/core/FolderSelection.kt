/*
 * Picks a folder: none, one found by name, or one given by path.
 */
package app.core

sealed class FolderSelection {
    object Empty : FolderSelection()
    class Named(val name: String) : FolderSelection()
    class Directory(val path: String) : FolderSelection()
}
