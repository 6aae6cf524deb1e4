/*
 * Turns search actions and UI events for a batch tag search screen into side effects, store writes
 * and follow-up streams. invoke branches on the action type. A progress change may post a
 * notification and always returns a message stream that stops on the shared scope signal. UI
 * events publish effects through output, write the filter preference, match choices or status, or
 * build streams that apply tags or export a report. ProgressChanged and CancelSearchConfirmed both
 * cancel scope, and a new progress stream is tied to scope after the cancel.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class BatchTagSearchReducer(
    val owner: SearchOwner,
    val statusFormatter: StatusTextFormatter,
    val stringResolver: TrackMenuStrings,
    val strings: SearchProgressStrings,
    val dispatcher: DispatcherProvider,
    val stateHolder: SearchStateHolder,
    val scheduler: CurrentTracksProvider,
    val resultSink: NotificationPresenter,
    val repository: SearchResultsRepository,
    val tracks: TracksTagWriter,
    val selection: MatchSelection,
    val navigator: FilterStore,
    val effects: TagMatchStore,
) : Actor<SearchAction, SearchState, SideEffectPublisher> {

    /**
     * Shared cancellation handle that bounds the progress follow-up stream; it is cancelled on
     * every progress change and on a confirmed search cancel.
     */
    val scope = CancellationSignal()

    override fun invoke(
        intent: SearchAction,
        state: SearchState,
        output: SideEffectPublisher
    ): Stream<*> = when (intent) {
        is SearchAction.ProgressChanged -> {
            // Cancelling first means the stream built for the previous progress is stopped before
            // a new one is attached to the signal.
            scope.cancel()
            // Notify for a progress that has not started yet or differs from the current one.
            if (
                intent.progress.status == OperationStatus.NOT_STARTED ||
                intent.progress != state.progress
            ) {
                // The title is the operation name, and the body is the status text followed by
                // three lines of all, found and not-found counts. The progress is found plus
                // not-found out of all, so with 10 tracks, 4 found and 3 not found the bar shows 7
                // of 10.
                resultSink.show(
                    ProgressNotification(
                        strings.resources.getString(R.string.batch_tag_search_operation_name),
                        "${strings.statusFormatter.format(intent.progress.status)}\n${
                            listOf(
                                strings.formatCount(
                                    intent.progress.allCount(),
                                    R.string.batch_tag_search_all_tracks
                                ),
                                strings.formatCount(
                                    intent.progress.foundCount(),
                                    R.string.batch_tag_search_found_tracks
                                ),
                                strings.formatCount(
                                    intent.progress.notFoundCount(),
                                    R.string.batch_tag_search_not_found_tracks
                                )
                            ).joinToString(separator = "\n")
                        }",
                        intent.progress.allCount(),
                        intent.progress.foundCount()
                                + intent.progress.notFoundCount()
                    )
                )
            }
            // The follow-up stream is cast to SearchMessage and ends when scope.signal fires.
            ActionStream(ProgressUpdateAction(this, intent, state))
                .stopWhen(scope.signal)
                .castTo(SearchMessage::class.java)
        }

        is SearchAction.UiEventReceived -> when (val event = intent.event) {
            is SearchUiEvent.TrackClicked -> {
                val item = event.item
                // The order of checks matters: a track with matches, or one whose match is already
                // chosen, opens its result list. Only a track with neither opens manual search,
                // prefilled with its title, artists and album.
                if (item.hasMatches) {
                    val requestedTrackId = item.trackId
                    output.publish(
                        SearchEffect.OpenTrackResults(
                            TrackResultsArgs(requestedTrackId)
                        )
                    )
                } else if (item.isMatchChosen) {
                    val requestedTrackId = item.trackId
                    output.publish(
                        SearchEffect.OpenTrackResults(
                            TrackResultsArgs(requestedTrackId)
                        )
                    )
                } else {
                    // Fallback case, in which the query is built from the track's own metadata.
                    val requestedTrackId = item.trackId
                    val requestedTitle = item.title
                    val requestedArtists = item.artists
                    val requestedAlbum = item.album
                    output.publish(
                        SearchEffect.OpenManualSearch(
                            ManualSearchArgs(
                                requestedTrackId,
                                SearchQuery(
                                    requestedTitle,
                                    requestedArtists,
                                    requestedAlbum
                                )
                            )
                        )
                    )
                }
                EmptyStream.INSTANCE
            }

            is SearchUiEvent.TrackLongClicked -> {
                val trackIssues = event
                val issuesDialogState = trackIssues.position
                // Entries follow TrackMenuItem declaration order, and the cancel-choice entry is
                // dropped when no match is chosen for the track. Each remaining entry is labelled
                // from string resources.
                val menuItems = TrackMenuItem.entries.mapNotNull {
                    if (it == TrackMenuItem.CANCEL_TAG_MATCH_CHOICE && !trackIssues.item.isMatchChosen) {
                        return@mapNotNull null
                    }
                    PopupMenuEntry(
                        stringResolver.resources.getString(
                            when (it) {
                                TrackMenuItem.PLAY_TRACK -> R.string.batch_tag_search_track_menu_item_play_track
                                TrackMenuItem.SHOW_TRACK_INFO -> R.string.batch_tag_search_track_menu_item_show_info
                                TrackMenuItem.CANCEL_TAG_MATCH_CHOICE -> R.string.batch_tag_search_track_menu_item_cancel_tag_match_choice
                            }
                        ),
                        false,
                        false,
                        it
                    )
                }.toTypedArray()
                // The menu carries the event position and the pressed item, so a later
                // TrackMenuItemClicked can refer back to the same track.
                output.publish(
                    SearchEffect.ShowTrackMenu(
                        menuItems,
                        issuesDialogState,
                        trackIssues.item
                    )
                )
                EmptyStream.INSTANCE
            }

            is SearchUiEvent.FilterSelected -> {
                // The preference is written only while filtering is available and the chosen
                // filter differs from the current one, which skips a repeated write of the same
                // value.
                if (state.isFilterAvailable) {
                    val itemTitleToShow = event.filter
                    if (itemTitleToShow != state.filter) {
                        navigator.filterPreference.set(itemTitleToShow)
                    }
                }
                EmptyStream.INSTANCE
            }

            is SearchUiEvent.TrackMenuItemClicked -> {
                when (event.menuItem.value) {
                    TrackMenuItem.PLAY_TRACK -> output.publish(
                        SearchEffect.PlayTrack(
                            PlayTrackArgs(event.item.trackId)
                        )
                    )

                    TrackMenuItem.SHOW_TRACK_INFO -> output.publish(
                        SearchEffect.OpenTrackInfo(
                            TrackInfoArgs(listOf(event.item.trackId))
                        )
                    )

                    // Removal is guarded by isMatchChosen, so cancelling a track without a chosen
                    // match changes nothing.
                    TrackMenuItem.CANCEL_TAG_MATCH_CHOICE -> {
                        if (event.item.isMatchChosen) {
                            selection.matchChoices.remove(event.item.trackId)
                        }
                    }
                }
                EmptyStream.INSTANCE
            }

            SearchUiEvent.ApplyResultsClicked -> {
                // With no tracks in state there is nothing to apply and no stream is started.
                if (state.tracks.isEmpty()) {
                    EmptyStream.INSTANCE
                } else {
                    // Current tracks are loaded and zipped with the present state through
                    // ApplyRequestFactory. The combined value is then passed to WriteTagsFunction,
                    // which uses the tracks writer, and the result is wrapped in
                    // ErrorTolerantStream.
                    val currentTracks = scheduler.loadCurrentTracks()
                    val tagOperationTracks = DeferredValue.zip(
                        JustValue(state),
                        currentTracks,
                        BiFunctionAdapter(ApplyRequestFactory(this), 4)
                    )
                    ErrorTolerantStream(
                        TransformStep(
                            tagOperationTracks,
                            FunctionAdapter(WriteTagsFunction(tracks), 0)
                        ),
                        AlwaysTrue.INSTANCE
                    )
                }
            }

            // The first match wins. An error state closes the screen even while applying.
            // Otherwise, a running apply shows a message, an unfinished search asks to cancel, and
            // a finished search with results asks before discarding them. For example, a finished
            // search with 3 results shows the discard dialog.
            SearchUiEvent.BackPressed -> {
                // Pick how to leave the screen depending on the search state.
                if (state.progress.status == OperationStatus.ERROR) {
                    output.publish(SearchEffect.Close)
                } else if (state.isApplying) {
                    output.publish(SearchEffect.ShowApplyInProgressMessage)
                } else if (!state.progress.isFinished()) {
                    output.publish(SearchEffect.ShowCancelSearchDialog)
                } else if (state.progress.results.isNotEmpty()) {
                    output.publish(SearchEffect.ShowDiscardResultsDialog)
                } else {
                    output.publish(SearchEffect.Close)
                }
                EmptyStream.INSTANCE
            }

            SearchUiEvent.CancelSearchConfirmed -> {
                // Cancelling scope stops the running progress stream before the status is set to
                // CANCELLED.
                scope.cancel()
                // Asserts that the status update happens on the main thread.
                ThreadAssertions.checkMainThread()
                stateHolder.status.update(OperationStatus.CANCELLED)
                EmptyStream.INSTANCE
            }

            SearchUiEvent.ReportRequested -> {
                // Stored results are loaded, prepared and exported through the repository, with
                // ResultsCleanupAction wrapped around that chain. On success the outcome is
                // published through output.
                val results = repository.store.load()
                StreamAdapter(
                    FinalizingStep(
                        TransformStep(
                            ChainedStep(results, ResultsPrepareFunction(repository)),
                            ResultsExportFunction(repository)
                        ),
                        ResultsCleanupAction(repository)
                    ).onSuccess(PublishResultsAction(output))
                ).toStream()
            }

            is SearchUiEvent.OpenTagEditorClicked -> {
                // Opens the editor for one track with the given query, targeting tags and cover
                // arts, while offering every EditTarget entry.
                val matchResult = event.query
                val requestedTrack = event.trackId
                output.publish(
                    SearchEffect.OpenTagEditor(
                        TagEditorArgs.SingleTrack(
                            requestedTrack,
                            matchResult,
                            EditTarget.TAGS_AND_COVER_ARTS,
                            EditTarget.entries.toTypedArray()
                        )
                    )
                )
                EmptyStream.INSTANCE
            }

            is SearchUiEvent.MatchSelected -> applyMatchChoice(
                event.trackId,
                TagMatchChoice.Selected(event.match)
            )

            is SearchUiEvent.MatchConfirmed -> applyMatchChoice(
                event.trackId,
                TagMatchChoice.Confirmed(event.match)
            )

            is SearchUiEvent.MatchValueSelected -> applyMatchChoice(
                event.trackId,
                TagMatchChoice.ValueSelected(event.value, event.match)
            )
        }
    }

    /**
     * Selected, confirmed and value-selected matches all pass through here. They differ only in
     * the TagMatchChoice subtype stored for the track.
     */
    @Suppress("UNCHECKED_CAST")
    fun applyMatchChoice(
        trackId: String,
        matchInfo: TagMatchChoice
    ): Stream<SearchMessage> {
        // The choice is stored under the track id in the effects store. Cancelling a choice from
        // the menu removes it through selection.matchChoices instead.
        effects.matchChoices.put(
            trackId,
            matchInfo
        )
        // Nothing follows from a choice, so the shared empty stream is returned, cast to the
        // expected message type.
        return EmptyStream.INSTANCE as Stream<SearchMessage>
    }
}
