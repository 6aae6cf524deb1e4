package app.core

/**
 * Closed set of tag field states: a name list, one selected entry with options and load mode, or
 * grouped entries.
 */
sealed class TagFieldState : TagFieldContract {

    /**
     * Holds only the names list.
     */
    class NameListState(val names: List<String>) : TagFieldState()

    class SelectionState(
            val index: Int,
            val value: TagSelection,
            val options: Map<String, TagsUpdatingData>,
            val loadMode: LoadMode = LoadMode.LoadModeNone
    ) : TagFieldState()

    /**
     * Each group name maps to its update data and an optional selection.
     */
    class GroupedState(
            val index: Int,
            val groups: Map<String, Pair<TagsUpdatingData, TagSelection?>>
    ) : TagFieldState()

}
