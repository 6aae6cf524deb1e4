/*
 * Immutable state with defaults: saving disabled, empty cells and chosen matches, filter hidden
 * and set to ALL_TRACKS, fresh progress and result objects.
 */
package app.core

data class ManualBatchTagSearchState(
        val savingButtonEnabled : Boolean = false,

        val cells : List<Item>? = emptyList(),

        val searchResultsFilterIsVisible : Boolean = false,

        val tagChoosingSuggestionWasOffered : Boolean = false,

        val searchProgress : SearchProgress? = SearchProgress(),

        val chosenTagMatches : Map<String, ChosenTag>? = emptyMap(),

        val searchResult : SearchResult3? = SearchResult3(),

        val searchResultsFilter : TrackFilter? = TrackFilter.ALL_TRACKS
)
