/*
 * Holds a single depth value that serves two roles: a limit for trimming stack traces and a
 * selector for which state reducer apply runs. A trimmed trace keeps the first and last frames,
 * with the larger share taken from the top. apply casts the event and state to the types its
 * branch expects and returns a new or copied state. A mismatched type throws ClassCastException.
 */
package app.core

internal open class StackTraceTrimmer(
    private val maxDepth: Int,
) : StackTraceTransformer, Reducer {

    // Keeps the top and the bottom of the stack when it is deeper than maxDepth.
    override fun trimStackTrace(stack: Array<StackTraceElement>): Array<StackTraceElement> {
        // Stacks that already fit are returned as the same array, not a copy.
        if (stack.size <= maxDepth) return stack

        // Example: maxDepth 5 on a 10-frame stack gives 2 tail frames and 3 head frames. Frames 0
        // to 2 and 8 to 9 are kept.
        val numElementsFromEnd = maxDepth / 2
        val numElementsFromStart = maxDepth - numElementsFromEnd

        val trimmedStack = arrayOfNulls<StackTraceElement>(maxDepth)

        System.arraycopy(stack, 0, trimmedStack, 0, numElementsFromStart)
        System.arraycopy(
            stack,
            stack.size - numElementsFromEnd,
            trimmedStack,
            numElementsFromStart,
            numElementsFromEnd
        )

        // Head and tail counts add up to maxDepth, so every slot is filled and no null is left.
        return trimmedStack as Array<StackTraceElement>
    }

    // The same value also selects which state reducer runs here.
    override fun apply(event: Any?, state: Any?): Any? = when (maxDepth) {
        // Builds ArtistInfoState from the event alone, with the third argument fixed to true.
        0 -> when (val event = event as AnnotatedDeclaration) {
            is AnnotatedDeclaration.AnnotatedDeclarationImpl -> {
                val state = state as ArtistInfoState
                ArtistInfoState(
                    event.items,
                    event.details,
                    true,
                    event.extras
                )
            }
        }

        1 -> when (val event = event as ListState) {
            is ListState.Loaded -> {
                val state = state as ManualBatchTagSearchState
                val items = event.items

                // Search params count as present when the search result has any entries.
                val hasSearchParams = !event.searchResult.entries.isEmpty()
                // General search mode needs both a non-empty filter map and advanced params.
                val isGeneralSearchMode = isFilterActive(event.searchResult, event.filters)

                val appItem = ManualBatchTagSearchState(
                    isGeneralSearchMode,
                    items,
                    hasSearchParams,
                    event.isActive,
                    event.mode,
                    event.filters,
                    event.searchResult,
                    event.sorting
                )

                appItem
            }
        }

        // Only checks both types by casting. The cast state is the branch's last expression, so it
        // is returned unchanged.
        2 -> {
            event as BaseModel
            state as HomeState
        }

        3 -> when (val event = event as MainLoadResult) {
            is MainLoadResult.Loaded -> {
                val state = state as MainState
                MainState(event.content)
            }
        }

        // A loaded track screen always sets isScanningSuccess to true.
        4 -> when (val event = event as TrackScreenState) {
            is TrackScreenState.Loaded -> {
                val state = state as TracksNumerationState
                TracksNumerationState(
                    isScanningSuccess = true,
                    trackScreenState = event.tracks
                )
            }
        }

        // Copies the current PlaybackTrack. Found replaces the item, Progress replaces the four
        // progress fields, and Failed sets the error.
        5 -> when (val event = event as ResultState) {
            is ResultState.Found -> {
                val state = state as PlaybackTrack
                state.copy(item = event.item)
            }

            is ResultState.Progress -> {
                val state = state as PlaybackTrack
                state.copy(
                    message = event.message,
                    total = event.total,
                    completed = event.completed,
                    source = event.source
                )
            }

            is ResultState.Failed -> {
                val state = state as PlaybackTrack
                state.copy(error = event.message)
            }
        }

        6 -> when (val event = event as MusicSearchResult) {
            is MusicSearchResult.WithQuery -> {
                val state = state as MusicSearchState
                MusicSearchState(
                    event.searchEventTracked,
                    event.items,
                    event.query,
                    event.sections,
                )
            }

            is MusicSearchResult.WithoutQuery -> {
                // Without a query, searchEventTracked carries over from the old state and the
                // query becomes "".
                val state = state as MusicSearchState
                MusicSearchState(
                    state.searchEventTracked,
                    event.items,
                    "",
                    event.sections,
                )
            }
        }

        else -> when (val event = event as LoadState2) {
            is LoadState2.Loaded -> {
                // Every maxDepth outside 0 to 6 lands here. Saving is enabled if the current error
                // kind is savable or the download has finished.
                val state = state as DownloadScreenState
                val download = event.download
                state.copy(
                    isSaveEnabled = state.error.kind.isSavable() || download.isFinished(),
                    download = download
                )
            }

            // Empty marks the screen finished, and Idle marks it loading; no other fields change.
            LoadState2.Empty -> {
                val state = state as DownloadScreenState
                state.copy(isFinished = true)
            }

            LoadState2.Idle -> {
                val state = state as DownloadScreenState
                state.copy(isLoading = true)
            }

            is LoadState2.Failed -> {
                val state = state as DownloadScreenState
                // Once saving is enabled it stays enabled; the new error still replaces the old
                // one.
                val isSavable = event.error.kind.isSavable()
                state.copy(
                    isSaveEnabled = state.isSaveEnabled || isSavable,
                    error = event.error
                )
            }

            is LoadState2.Pending -> {
                val state = state as DownloadScreenState
                // Ready stores the same download in both download and downloadState.
                when (event) {
                    is LoadState2.Pending.Ready -> state.copy(
                        isFinished = event.isFinished,
                        track = event.track,
                        download = event.download,
                        downloadState = event.download
                    )
                }
            }
        }
    }

    private fun isFilterActive(
        searchResult: SearchResult3,
        filter: Map<*, *>,
    ): Boolean {
        val hasAdvanced = searchResult.hasAdvancedParams()
        val hasBasic = filter.isNotEmpty()

        // Both conditions must hold; filters alone or advanced params alone give false.
        return hasBasic && hasAdvanced
    }

}
