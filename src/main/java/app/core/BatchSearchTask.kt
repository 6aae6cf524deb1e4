/*
 * Builds the next list state for the batch tag search screen from a search request and the
 * previous state, returned from call(). The request's search result is turned into list items by
 * the chosen filter, and each track is rendered through the owner's buildStatus. Placeholders or a
 * message stand in when there is nothing to show. A tag-choosing suggestion may be put first.
 * Search progress is rebuilt only when the status is NOT_STARTED or the found results differ from
 * the previous state's; otherwise the earlier progress object is reused.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import java.util.concurrent.Callable

internal class BatchSearchTask<V>(
        private val resolverContext: BatchTagSearchReducer,
        private val request: State.SearchParams,
        private val state: State
) : Callable<State.ListState> {

    override fun call(): State.ListState {
        val chosenTagMatches = request.params.chosenTagMatches
        val justShownTagChoosingSuggestion = request.params.tagChoosingSuggestionWasOffered

        val listContext = resolverContext.owner
        val searchResult = request.searchResult
        val filter = request.filter
        // With no files the list is a single item: an error message when the search failed, a
        // placeholder otherwise. The suggestion step below runs only in the non-empty branch.
        val tracks: MutableList<Item> = if (searchResult.files.isEmpty()) {
            if (searchResult.status == TaskStatus.ERROR) {
                mutableListOf<Item>(Item.MessageItem(null, R.string.batch_tag_search_list_zero_data, null))
            } else {
                mutableListOf<Item>(Item.PlaceholderItem)
            }
        } else {
            when (filter) {
                TrackFilter.ALL_TRACKS -> {
                    // ALL_TRACKS keeps the order of searchResult.files. Each file is looked up
                    // first among found tracks, then among other tracks. A file in neither map is
                    // rendered from the bare file with isFound false and no tag matches.
                    searchResult.files.map { file ->
                        val matchesSet = when {
                            searchResult.tracksByTrackId[file.trackId()] != null -> {
                                val trackState = searchResult.tracksByTrackId[file.trackId()]!!
                                listContext.buildStatus(
                                        trackFile = trackState.trackWithRawTags,
                                        tagMatches = trackState.tagMatches,
                                        isFound = true,
                                        filter = filter,
                                        chosenTagMatches = chosenTagMatches
                                )
                            }
                            searchResult.otherTracksByTrackId[file.trackId()] != null -> {
                                val trackState = searchResult.otherTracksByTrackId[file.trackId()]!!
                                listContext.buildStatus(
                                        trackFile = trackState.trackWithRawTags,
                                        tagMatches = trackState.tagMatches,
                                        isFound = true,
                                        filter = filter,
                                        chosenTagMatches = chosenTagMatches
                                )
                            }
                            else -> null
                        }
                        matchesSet ?: listContext
                                .buildStatus(
                                        file,
                                        chosenTagMatches = chosenTagMatches,
                                        isFound = false,
                                        tagMatches = emptyList(),
                                        filter = filter
                                )
                    }.toMutableList<Item>()
                }
                TrackFilter.FOUND_TRACKS -> {
                    // Only found tracks are listed, in the map's iteration order; an empty map
                    // yields one placeholder from the owner.
                    val matched = searchResult.tracksByTrackId.map { (_, trackState) ->
                        listContext.buildStatus(
                                trackFile = trackState.trackWithRawTags,
                                tagMatches = trackState.tagMatches,
                                isFound = true,
                                filter = filter,
                                chosenTagMatches = chosenTagMatches
                        )
                    }.toMutableList<Item>()
                    matched.ifEmpty { mutableListOf<Item>(Item.placeholderFor(listContext)) }
                }
                TrackFilter.NOT_FOUND_TRACKS -> {
                    // The other tracks are listed the same way, and an empty result likewise
                    // becomes a single placeholder.
                    val notFound = searchResult.otherTracksByTrackId.map { (_, trackState) ->
                        listContext.buildStatus(
                                trackFile = trackState.trackWithRawTags,
                                tagMatches = trackState.tagMatches,
                                isFound = true,
                                filter = filter,
                                chosenTagMatches = chosenTagMatches
                        )
                    }.toMutableList<Item>()
                    notFound.ifEmpty {
                        mutableListOf<Item>(Item.placeholderFor(listContext))
                    }
                }
            }.also { list ->
                if (!justShownTagChoosingSuggestion && searchResult.hasMatchedTracks() && searchResult.tracksByTrackId.isNotEmpty()) {
                    // All five conditions must hold for the suggestion: it was not just offered,
                    // there are matched tracks, found tracks exist, no message item is in the
                    // list, and the filter is not NOT_FOUND_TRACKS. For example, ALL_TRACKS with
                    // two found tracks and no message gets the suggestion at index 0.
                    val hasMessage = list.find { it is Item.MessageItem } != null
                    if (!hasMessage && filter != TrackFilter.NOT_FOUND_TRACKS) {
                        list.add(0, Item.TagChoosingSuggestionItem)
                    }
                }
            }
        }

        val status = request.searchResult.status
        val newProgress = if (status == TaskStatus.NOT_STARTED || !searchResult.hasTheSameFoundResultsAs(state.searchResult)) {
            // Counts come straight from the search result, and isSearching is true only while the
            // status is STARTED. Each filter tag is resolved from its count, the matching key in
            // the previous progress and a label resource. The three results form availableTags.
            BatchTagSearchReducer.ManualBatchTagSearchProgress(
                    allCount = searchResult.allCount(),
                    foundCount = searchResult.foundCount(),
                    notFoundCount = searchResult.notFoundCount(),
                    statusText = resolverContext.statusTextProvider.statusLabel(status),
                    isSearching = searchResult.status == TaskStatus.STARTED,
                    availableTags = mapOf(
                            resolverContext.filterTagResolver.resolveTag(searchResult.allCount(), state.searchProgress.allTracksKey, R.string.batch_tag_search_all_tracks, state.searchProgress, TrackFilter.ALL_TRACKS),
                            resolverContext.filterTagResolver.resolveTag(searchResult.notFoundCount(), state.searchProgress.notFoundTracksKey, R.string.batch_tag_search_not_found_tracks, state.searchProgress, TrackFilter.NOT_FOUND_TRACKS),
                            resolverContext.filterTagResolver.resolveTag(searchResult.foundCount(), state.searchProgress.foundTracksKey, R.string.batch_tag_search_found_tracks, state.searchProgress, TrackFilter.FOUND_TRACKS)
                    )
            )
        } else {
            state.searchProgress
        }

        // The built items are paired with the request's own search result and filter, together
        // with the progress chosen above.
        return State.ListState.Loaded(
                tracks = tracks,
                searchResult = request.searchResult,
                searchProgress = newProgress,
                justShownTagChoosingSuggestion = justShownTagChoosingSuggestion,
                chosenTagMatches = chosenTagMatches,
                filter = request.filter
        )
    }

}
