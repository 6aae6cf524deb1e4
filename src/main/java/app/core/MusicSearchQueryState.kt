package app.core

/**
 * Sealed, so an exhaustive when over MusicSearchQueryState must handle both Results and Query.
 */
sealed class MusicSearchQueryState {
    class Results(
        val items: List<Item>,
        val sections: MusicSearchSectionsState
    ) : MusicSearchQueryState()

    class Query(
        val items: List<Item>,
        val text: String,
        val expanded: Boolean,
        val sections: MusicSearchSectionsState
    ) : MusicSearchQueryState()
}
