/*
 * Decides whether a feature may run on the current selection and returns a FeatureCheckResult. It
 * first picks a lock action. There is no action when the source is unlocked, index 6 when any
 * selected file is a folder node, a per-feature index when the selection is not a small track or
 * file list, and otherwise none. Any indexed action yields Locked. No action yields
 * NothingSelected, TagSearch or Allowed.
 */
package app.core

import java.util.concurrent.Callable

class FilteredTracksCallable<V>(
    private val state: ActionHolder2,
    private val repository: NameListHolder,
    private val filter: FeatureType
) : Callable<Any> {

    override fun call(): Any {
        val action = if (state.source.isUnlocked()) {
            ActionHolder2.Action.NoAction
        } else {
            when {
                repository.items.any { it is SelectionType.Files && it.node is FileNode.FolderNode } -> {
                    ActionHolder2.Action.IndexedAction(6)
                }

                // Small means at most five names. For example, while locked, three selected tracks
                // give NoAction, but six give the filter's feature index.
                !((repository.item is SelectionType.Tracks || repository.item is SelectionType.Files) && repository.names.size <= 5) -> {
                    // Feature code for each filter type
                    val actionItem = when (filter) {
                        FeatureType.RENAMING -> 1
                        FeatureType.DELETION -> 2
                        FeatureType.TAG_SEARCH -> 3
                        FeatureType.TAG_EDITING -> 4
                        FeatureType.INFO_VIEWING -> 5
                        // Code 6 is used only for folder selections, so the last two map to 7
                        // and 8.
                        FeatureType.TRACKS_NUMERATION -> 7
                        FeatureType.FILENAME_TAG_EXTRACTING -> 8
                    }

                    ActionHolder2.Action.IndexedAction(actionItem)
                }

                else -> ActionHolder2.Action.NoAction
            }
        }

        return when (action) {
            is ActionHolder2.Action.IndexedAction -> {
                FeatureCheckResult.Locked(
                    tracks = repository.item,
                    feature = action.index
                )
            }

            ActionHolder2.Action.NoAction -> {
                // The empty-names check comes first, so an empty selection gives NothingSelected
                // even for TAG_SEARCH with an enabled target.
                when {
                    repository.names.isEmpty() -> {
                        FeatureCheckResult.NothingSelected(type = filter)
                    }

                    // TagSearch is returned only for the TAG_SEARCH filter while the current
                    // target is enabled; every other unlocked case falls through to Allowed.
                    filter == FeatureType.TAG_SEARCH
                            && state.target.current().isEnabled() -> {
                        FeatureCheckResult.TagSearch
                    }

                    else -> {
                        FeatureCheckResult.Allowed(repository)
                    }
                }
            }
        }
    }
}
