/*
 * Turns the events of a batch tag-editing screen into UI outputs and streams of Action values. The
 * invoke method switches first on the Event subtype and then on the value it carries. Branches
 * that only affect the UI push an Output to the consumer and return an empty stream. Other
 * branches return a single action, a concatenation of actions, or the case-transform list built
 * lazily by buildCaseTransformOptions. Some branches also send UiAction values to
 * updateTask.events before returning, so those side effects happen when invoke is called, not when
 * the stream is consumed.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import java.util.concurrent.Callable

/**
 * Implements ActionFunction as an operator function, so the effect pipeline can call an instance
 * directly with the event, the current ViewState and the output consumer.
 */
class BatchTagsEffectHandler(
    val resources: ResourceProvider,
    val appSettings: CoverArtSource,
    val updateTask: ReleaseUpdateTask,
    val itemRepository: ItemRepository,
    emptyPlaceholder: EmptyPlaceholder,
    val coverArtProvider: ScreenDependencies,
    val tagScope: TagScope,
    val tagNames: List<String>,
    val strings: ItemAccessor,
    val caseTransformer: CaseTransformer,
    val fileTagStore: DataHolder,
    val caseTransformStore: CaseTransformStore,
    val optionStore: ValueHolder16
) : ActionFunction<Event, ViewState, OutputConsumer, EventStream<Action>> {

    /**
     * Every branch must produce an EventStream, so branches whose only work is calling
     * consumer.accept end with EmptyStream.INSTANCE rather than returning nothing.
     */
    override operator fun invoke(
        event: Event,
        state: ViewState,
        consumer: OutputConsumer
    ): EventStream<Action> {
        return when (event) {
            is Event.Pending -> {
                when (val it = event.value) {
                    // Looks up the tag-editing feature and processes it with TagSaveHandler, with
                    // ErrorFilter.INSTANCE wrapping the result; DismissHandler is chained with
                    // andThen, so it runs only after that completable finishes.
                    AppState.Idle -> FilteredCompletable(
                        itemRepository.findById(Feature.TAG_EDITING)
                            .process(TagSaveHandler(this, state)),
                        ErrorFilter.INSTANCE
                    ).andThen(DismissHandler(this, state))

                    AppState.NoInternet -> {
                        // The paused flag of the playback state chooses the output: paused gives
                        // Offline, anything else gives Ready.
                        if (state.playback.isPaused) {
                            consumer.accept(Output.Offline)
                        } else {
                            consumer.accept(Output.Ready)
                        }

                        EmptyStream.INSTANCE
                    }

                    // The menu lists search, gallery, paste URL, delete and restore in that order,
                    // while their ids run 1, 5, 3, 2, 4, so the display order does not follow the
                    // ids.
                    AppState.ReplaceCover -> {
                        // The last argument of each item is the id of the picked menu option
                        consumer.accept(
                            Output.CoverArtMenu(
                                StringListBox(
                                    strings(R.string.batch_tags_edit_cover_art_menu_title),
                                    listOf(
                                        TagValue(
                                            strings(R.string.batch_tags_edit_cover_art_menu_search),
                                            R.drawable.ic_search,
                                            1
                                        ),
                                        TagValue(
                                            strings(R.string.batch_tags_edit_cover_art_menu_pick_from_gallery),
                                            R.drawable.ic_pick_image,
                                            5
                                        ),
                                        TagValue(
                                            strings(R.string.batch_tags_edit_cover_art_menu_paste_url),
                                            R.drawable.ic_insert_link,
                                            3
                                        ),
                                        TagValue(
                                            strings(R.string.batch_tags_edit_cover_art_menu_delete),
                                            R.drawable.ic_delete,
                                            2
                                        ),
                                        TagValue(
                                            strings(R.string.batch_tags_edit_cover_art_menu_restore_default),
                                            R.drawable.ic_restore,
                                            4
                                        )
                                    )
                                )
                            )
                        )

                        EmptyStream.INSTANCE
                    }

                    AppState.EditTags -> {
                        // Hands the tag names given to the constructor to the UI unchanged.
                        consumer.accept(Output.Items(TagNameList(tagNames)))

                        EmptyStream.INSTANCE
                    }

                    // Produces the same ContentAction with an empty message and LoadingState as
                    // menu option 3 below.
                    AppState.Loaded -> JustStream(
                        Action.ContentAction("", OperationState.LoadingState)
                    )

                    is AppState.Named -> {
                        val url = it.value
                        // A null or empty value yields no action, so only a non-empty string
                        // reaches ErrorState.
                        if (url.isNullOrEmpty()) {
                            EmptyStream.INSTANCE
                        } else {
                            JustStream(Action.ContentAction("", OperationState.ErrorState(url)))
                        }
                    }

                    is AppState.PickCover -> {
                        val id = it.item.id
                        // Only ordinals 1 to 4 map to an analytics action; ordinal 0, the search
                        // path, is handled below without being tracked.
                        val coverAction = when (EnumUnboxing.ordinal(id)) {
                            1 -> BatchCoverArtAction.Action.DELETE
                            2 -> BatchCoverArtAction.Action.PASTE_URL
                            3 -> BatchCoverArtAction.Action.REVERT_CHANGES
                            4 -> BatchCoverArtAction.Action.PICK_FROM_GALLERY
                            else -> null
                        }
                        if (coverAction != null) {
                            coverArtProvider.analytics.get().track(BatchCoverArtAction(coverAction))
                        }

                        // The ordinal is computed a second time here to pick the effect; any value
                        // outside 0 to 4 throws.
                        when (EnumUnboxing.ordinal(id)) {
                            0 -> {
                                // Search needs a connection, so when offline only the no-internet
                                // message is shown and no search data is emitted.
                                if (coverArtProvider.connectivity.get().isOffline()) {
                                    consumer.accept(
                                        Output.Text(
                                            coverArtProvider.resources
                                                .getString(R.string.error_no_internet_connection_message)
                                        )
                                    )
                                } else {
                                    // The title is read from the tag map only when hasTitle is
                                    // false; when it is true, an empty string is sent in its
                                    // place.
                                    val title = if (!state.hasTitle) {
                                        state.tags.tagMap.readTag(Key.TITLE)
                                    } else {
                                        ""
                                    }
                                    val album = state.tags.tagMap.readTag(Key.ALBUM)
                                    val artist = state.tags.tagMap.readTag(Key.ARTIST)

                                    // StringTriple receives artist first, then title, then album,
                                    // which differs from the order they are read above.
                                    consumer.accept(Output.Loaded(StringTriple(artist, title, album)))
                                }

                                EmptyStream.INSTANCE
                            }

                            // Unlike the other content actions, this one carries a user-facing
                            // message together with DeleteState.
                            1 -> JustStream(
                                Action.ContentAction(
                                    coverArtProvider.resources
                                        .getString(R.string.batch_tags_edit_cover_arts_will_be_deleted_message),
                                    OperationState.DeleteState
                                )
                            )

                            2 -> {
                                // A null clipboard is treated as empty, and empty text produces no
                                // action, so ErrorState never carries an empty string.
                                val clipboardText = coverArtProvider.resources.getClipboardText() ?: ""
                                if (clipboardText.isEmpty()) {
                                    EmptyStream.INSTANCE
                                } else {
                                    JustStream(
                                        Action.ContentAction("", OperationState.ErrorState(clipboardText))
                                    )
                                }
                            }

                            3 -> JustStream(
                                Action.ContentAction("", OperationState.LoadingState)
                            )

                            4 -> {
                                // Only emits Cancelled to the UI; no action follows.
                                consumer.accept(Output.Cancelled)

                                EmptyStream.INSTANCE
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    is AppState.Message -> JustStream(
                        Action.ContentAction("", OperationState.ErrorState(it.text))
                    )

                    is AppState.CoverSearch -> {
                        // The same mode is passed both as the selected option and as the only
                        // entry of the allowed-options array, which limits the search to cover
                        // arts.
                        val mode = PickOption.COVER_ARTS_ONLY
                        consumer.accept(
                            Output.Search(
                                SearchRequest.SearchParams(
                                    "RC_SEARCH_PARAMS",
                                    it.params,
                                    mode,
                                    arrayOf(mode)
                                )
                            )
                        )

                        EmptyStream.INSTANCE
                    }

                    AppState.DeleteTags -> {
                        // The flag is cleared before the message action is returned, so the update
                        // task sees it even if the stream is never subscribed.
                        updateTask.events.accept(UiAction.SetFlag(false))

                        JustStream(
                            Action.ShowMessage(
                                resources.getString(R.string.batch_tags_edit_delete_tags_message)
                            )
                        )
                    }

                    AppState.Refresh -> {
                        // Refresh does anything only when the state is confirmed; otherwise the
                        // event is dropped with an empty stream.
                        if (state.confirmed) {
                            // Sets the update task flag back to true, the opposite of the
                            // DeleteTags branch.
                            updateTask.events.accept(UiAction.SetFlag(true))

                            // concat emits ReloadAction first and then the case-transform list
                            // built collapsed (flag false), so the reload always comes before the
                            // list.
                            EventStream.concat(
                                JustStream(Action.ReloadAction),
                                state.loadMode.buildCaseTransformOptions(false)
                            )
                        } else {
                            EmptyStream.INSTANCE
                        }
                    }

                    is AppState.Cover -> it.session
                        .caseTransform
                        .let { option -> optionStore.value.lookup(option) }
                        .toFlow()

                    is AppState.CaseTransform -> it.option
                        .caseTransform
                        .let { mode -> caseTransformStore.value.lookup(mode) }
                        .toFlow()

                    is AppState.TransformCaseMenu -> state.loadMode
                        .buildCaseTransformOptions(!it.header.isExpanded())
                }
            }

            is Event.Cancelled -> {
                // The payload here is a LoadResult, handled in two cases: empty or loaded.
                when (val action = event.value) {
                    LoadResult.Empty -> {
                        // An empty load result only resets the UI.
                        consumer.accept(Output.Reset)

                        EmptyStream.INSTANCE
                    }

                    is LoadResult.Loaded -> {
                        // Each session value is wrapped as a CaseTransformValue with false, and
                        // the third parameter is the negation of hasSelection, so it is true only
                        // when nothing is selected.
                        updateTask.events.accept(
                            UiAction.SetValue(
                                TagFieldCellsBuilderParams(
                                    action.sessionMap.mapValues { (_, value) -> CaseTransformValue(value, false) },
                                    action.keys,
                                    !action.hasSelection,
                                    action.valueVariants
                                )
                            )
                        )

                        // The title depends on the scope ordinal and the selection. For example,
                        // ordinal 1 with hasSelection true gives the single-album title, and
                        // ordinal 1 with false gives the albums title; any ordinal above 2 throws.
                        val titleRes = when (tagScope.ordinal) {
                            0 -> if (action.hasSelection) R.string.batch_tags_edit_single_track_title
                            else R.string.batch_tags_edit_tracks_title

                            1 -> if (action.hasSelection) R.string.batch_tags_edit_single_album_title
                            else R.string.batch_tags_edit_albums_title

                            2 -> if (action.hasSelection) R.string.batch_tags_edit_single_artist_title
                            else R.string.batch_tags_edit_artists_title

                            else -> throw NoWhenBranchMatchedException()
                        }

                        JustStream(Action.TitleAction(resources.getString(titleRes)))
                    }
                }
            }

            is Event.Found -> when (val result = event.value) {
                is SearchResult.CoverFound -> {
                    // Wraps the found cover as a picked result and sends it straight to the UI
                    // without producing any action.
                    consumer.accept(
                        Output.CoverPicked(
                            CoverArtResult.Picked(PickedCoverArt(result.cover))
                        )
                    )

                    EmptyStream.INSTANCE
                }
            }

            is Event.Failed -> JustStream(Action.Matched(event.value))

            is Event.Empty -> event.value.buildCaseTransformOptions(state.force)
        }
    }

    /**
     * Builds the list inside a Callable, so the resources and item factories are read only when
     * the stream runs. flag is both the expanded state of the header and the switch for the rest.
     * With flag false the list holds only the header. With flag true and a Selected load mode it
     * holds the header, the factory items, a subheader and one item per CaseTransformMode.
     */
    fun LoadMode.buildCaseTransformOptions(flag: Boolean): EventStream<Action> = CallableStream(Callable {
        val loadMode = this
        val transformer = caseTransformer
        val items = buildList {
            add(
                HeaderItem(
                    transformer.resources.getString(R.string.tag_case_transforming_subheader),
                    flag
                )
            )
            if (flag) {
                // The option items come from the factory based on this load mode's caseOption.
                addAll(transformer.itemsFactory.createItems(loadMode.caseOption()))
                // The mode section is added only for LoadMode.Selected; other load modes get the
                // header and option items only.
                if (loadMode is LoadMode.Selected) {
                    add(
                        ListSubheaderCell(
                            transformer.resources
                                .getString(R.string.batch_tags_edit_case_transforming_mode_subheader)
                        )
                    )
                    val modeItems = transformer.modeItems
                    // Exactly two modes are handled: ordinal 0 maps to all tags and ordinal 1 to
                    // only changed tags; a mode item is marked selected when it equals the load
                    // mode's current mode.
                    addAll(CaseTransformMode.all.map { mode ->
                        val titleRes = when (mode.ordinal) {
                            0 -> R.string.batch_tags_edit_case_transforming_mode_all_tags
                            1 -> R.string.batch_tags_edit_case_transforming_mode_only_changed_tags
                            else -> throw NoWhenBranchMatchedException()
                        }
                        CaseTransformModeItem(
                            modeItems.resources.getString(titleRes),
                            mode == loadMode.mode,
                            mode
                        )
                    })
                }
            }
        }
        // The result carries the flag and the load mode along with the items, so the receiver
        // knows the expansion state and the source mode of the list.
        Action.CaseTransformItems(flag, items, loadMode)
    })

}
