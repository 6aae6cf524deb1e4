/*
 * Closed set of three UI events: show a folder, navigate, or dismiss.
 */
package app.core

sealed class UiEvent3 {
    class Show(val source: FileNode.FolderNode) : UiEvent3()
    class Navigate(val destination: WhitelistFolderCell) : UiEvent3()
    object Dismiss : UiEvent3()
}
