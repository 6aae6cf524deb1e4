/*
 * Models a choice as either a list of folders or one event.
 */
package app.core

sealed class ChoiceSource {
    class ListChoice(
        val items: List<FileNode.FolderNode>,
    ) : ChoiceSource()

    class SingleChoice(
        val item: UiEvent3,
    ) : ChoiceSource()
}
