/*
 * Immutable search screen state; only searchSectionsState must be given.
 */
package app.core

data class MusicSearchState(
    val searchEventTracked: Boolean = false,
    val cells: List<Item>? = EmptyLists.EMPTY,
    val currentSearchQuery: String? = "",
    val searchSectionsState: MusicSearchSectionsState?
) {
}
