package app.core

/**
 * Sealed, so an exhaustive when over SearchState must handle both Results and Query.
 */
sealed class SearchState {
    class Results(
        val items: List<Item>,
        val sections: MusicSearchSectionsState
    ) : SearchState()

    class Query(
        val items: List<Item>,
        val text: String,
        val expanded: Boolean,
        val sections: MusicSearchSectionsState
    ) : SearchState()
}
