/*
 * Turns the track screen's action results into UI messages and effect streams. handleAction sorts
 * each result: a loading path becomes a Loading message, a failure becomes a Failed effect, and
 * content events go to menu builders, the cover-art menu branch, two private helpers for item
 * requests and track-menu clicks, or small inline branches. Messages go out through sendMessage.
 * The returned EventStream carries any effects. Many branches send their message synchronously and
 * return EmptyStream, so that work happens while handleAction runs, not when the stream is
 * subscribed. ScreenState is only read; changes go through the collaborators' updaters,
 * repositories and channels.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * The collaborators are mostly reached through their own properties (analytics, resources,
 * clipboard, factories, repositories), so each branch touches only the group it needs.
 */
class TrackActionHandler(
    val analytics: CoverArtSource,
    val navigator: ReleaseUpdateTask,
    val stateHolder: StateHolder,
    val taskRunner: ItemRepository,
    val commandHandler: FlowFactory2,
    val view: TrackMenuHandler,
    val trackEditor: TagMapBuilder,
    val coverArtEditor: ScreenComponents,
    actionHelper: TrackActionHelper,
    val coverArtInteractor: TrackReloader,
    val fingerprintHelper: FingerprintOfferHandler,
    val searchRequester: ComponentContext,
    val tagSearcher: TagSearchLauncher,
    val eventSender: TrackEventSender,
    val ioScheduler: SchedulerProvider
) : ActionFunction<ActionResult, ScreenState, Consumer2<Message>, EventStream<*>> {

    /**
     * Returns the stream of effects for one action; messages meant for the UI are pushed through
     * sendMessage rather than emitted in the stream.
     */
    override fun handleAction(
        action: ActionResult,
        state: ScreenState,
        sendMessage: Consumer2<Message>
    ): EventStream<*> {
        return when (action) {
            is ActionResult.Loading -> {
                // LoadingPayload has only the Image case here, so this when only pulls out the
                // path.
                val path = when (val payload = action.payload) {
                    is LoadingPayload.Image -> payload.path
                }
                // The path is wrapped as an ImageSource.Failure inside a Loading message and
                // delivered at once; no effect follows.
                sendMessage.accept(Message.Loading(ImageSource.Failure(ImageArg(path))))
                EmptyStream.INSTANCE
            }

            is ActionResult.Failure -> {
                // The failure payload is emitted as a single Failed effect when the stream is
                // subscribed.
                SingleItemStream(Effect.Failed(action.payload))
            }

            is ActionResult.Content -> {
                when (val event = action.payload) {
                    is TrackEvent.Navigation -> {
                        when (event) {
                            TrackEvent.Navigation.OpenNavigation -> {
                                // The navigation request only goes through once the screen state
                                // is loaded; otherwise the UI is told the screen is not loaded.
                                if (state.isLoaded) sendMessage.accept(Message.Navigate.Idle)
                                else sendMessage.accept(Message.Screen.NotLoaded)
                                EmptyStream.INSTANCE
                            }

                            TrackEvent.Navigation.HomeNavigation -> {
                                // stateHolder.state is the source of every label string in this
                                // menu.
                                val resources = stateHolder.state
                                // The itemIds are not in display order (3, 4, 6, 2, 1, 5, 7). The
                                // CoverArtItemClick branch passes them through ordinalOf, so
                                // changing an id here changes which action a row runs.
                                val items = listOf(
                                    CoverArtMenuItem(
                                        resources.getString(R.string.track_cover_art_menu_search_auto),
                                        ic = R.drawable.ic_magic,
                                        itemId = 3
                                    ),
                                    CoverArtMenuItem(
                                        resources.getString(R.string.track_cover_art_menu_search_manual),
                                        ic = R.drawable.ic_tune,
                                        itemId = 4
                                    ),
                                    CoverArtMenuItem(
                                        resources.getString(R.string.track_cover_art_menu_pick_from_gallery),
                                        ic = R.drawable.ic_pick_image,
                                        itemId = 6
                                    ),
                                    CoverArtMenuItem(
                                        resources.getString(R.string.track_cover_art_menu_paste_url),
                                        ic = R.drawable.ic_insert_link,
                                        itemId = 2
                                    ),
                                    CoverArtMenuItem(
                                        resources.getString(R.string.track_cover_art_menu_delete),
                                        ic = R.drawable.ic_delete,
                                        itemId = 1
                                    ),
                                    CoverArtMenuItem(
                                        resources.getString(R.string.track_cover_art_menu_save_to_gallery),
                                        ic = R.drawable.ic_save_image,
                                        itemId = 5
                                    ),
                                    CoverArtMenuItem(
                                        resources.getString(R.string.track_cover_art_menu_restore),
                                        ic = R.drawable.ic_restore,
                                        itemId = 7
                                    )
                                )

                                // The menu is delivered as a Navigate.Menu message, while the
                                // track menu below uses Navigate.Info.
                                val menu = OptionsMenu(
                                    title = resources.getString(R.string.track_cover_art_menu_title),
                                    items = items
                                )

                                sendMessage.accept(Message.Navigate.Menu(menu))
                                EmptyStream.INSTANCE
                            }

                            TrackEvent.Navigation.TrackMenuNavigation -> {
                                val resources = stateHolder.state
                                // Artist and album navigation need the media info's ids, so they
                                // are offered only when mediaInfo is present.
                                val canViewAlbum = state.track.mediaInfo != null
                                val items = mutableListOf(
                                    TrackMenuItem(
                                        resources.getString(R.string.track_menu_lyrics),
                                        ic = R.drawable.ic_lyrics,
                                        itemId = 5
                                    ),
                                    TrackMenuItem(
                                        resources.getString(R.string.track_menu_info),
                                        ic = R.drawable.ic_info,
                                        itemId = 7
                                    ),
                                    TrackMenuItem(
                                        resources.getString(R.string.track_menu_delete),
                                        ic = R.drawable.ic_delete,
                                        itemId = 1
                                    ),
                                    TrackMenuItem(
                                        resources.getString(R.string.track_menu_search_web),
                                        ic = R.drawable.ic_search_web,
                                        itemId = 6
                                    ),
                                    TrackMenuItem(
                                        resources.getString(R.string.track_menu_copy_filename),
                                        ic = R.drawable.ic_copy,
                                        itemId = 2
                                    )
                                )

                                // The two items are appended after the five fixed ones, so the
                                // menu has 5 items without media info and 7 with it.
                                if (canViewAlbum) {
                                    items.add(
                                        TrackMenuItem(
                                            resources.getString(R.string.track_menu_go_to_artist),
                                            ic = R.drawable.ic_artist,
                                            itemId = 3
                                        )
                                    )
                                    items.add(
                                        TrackMenuItem(
                                            resources.getString(R.string.track_menu_go_to_album),
                                            ic = R.drawable.ic_album,
                                            itemId = 4
                                        )
                                    )
                                }

                                val menu = OptionsMenu(
                                    title = resources.getString(R.string.track_menu_title),
                                    items = items
                                )

                                sendMessage.accept(Message.Navigate.Info(menu))
                                EmptyStream.INSTANCE
                            }
                        }
                    }

                    is TrackEvent.ItemRequest -> {
                        // Search, apply and select requests are handled in handleItemRequest.
                        handleItemRequest(event, state, sendMessage)
                    }

                    is TrackEvent.ItemClickRequest -> {
                        // Track-menu clicks are handled in handleItemClick, which logs before
                        // acting.
                        handleItemClick(event, state, sendMessage)
                    }

                    is TrackEvent.CoverArtItemClick -> {
                        val itemId = event.itemId
                        // ordinalOf() turns a menu item id into its position in the action list
                        val menuAction = when (EnumOrdinals.ordinalOf(itemId)) {
                            0 -> CoverArtMenuEvent.Action.DELETE
                            1 -> CoverArtMenuEvent.Action.PASTE_URL
                            4 -> CoverArtMenuEvent.Action.SAVE_TO_GALLERY
                            5 -> CoverArtMenuEvent.Action.PICK_FROM_GALLERY
                            6 -> CoverArtMenuEvent.Action.RESTORE_TO_DEFAULT
                            else -> null
                        }
                        if (menuAction != null) {
                            coverArtEditor.analytics.get().logEvent(CoverArtMenuEvent(menuAction))
                        }
                        // The second pass performs the action. An ordinal outside 0 to 6 throws
                        // NoWhenBranchMatchedException.
                        when (EnumOrdinals.ordinalOf(itemId)) {
                            0 -> coverArtEditor.coverArtUpdater.setCoverArt(CoverArt.None)

                            1 -> {
                                // A null clipboard becomes an empty string, so a null and an empty
                                // clipboard both end with no change.
                                val url = coverArtEditor.clipboard.readText() ?: ""
                                if (url.length == 0) EmptyStream.INSTANCE
                                else coverArtEditor.coverArtUpdater.setCoverArt(CoverArt.Url(url))
                            }

                            2 -> {
                                // Passing false here, where ForcedAutoSearch passes true, and
                                // limiting the mode to COVER_ARTS_ONLY keeps this search to cover
                                // art.
                                val params = coverArtEditor.searchParamsFactory.create(
                                    state,
                                    false,
                                    SearchMode.COVER_ARTS_ONLY
                                )
                                sendMessage.accept(Message.Navigate.Search(params))
                                EmptyStream.INSTANCE
                            }

                            3 -> {
                                // The query is built from the current state, and the UI is sent to
                                // edit it before any search runs.
                                val query = coverArtEditor.queryFactory.create(state)
                                sendMessage.accept(Message.Navigate.EditCoverArtQuery(query))
                                EmptyStream.INSTANCE
                            }

                            4 -> {
                                val gallerySaver = coverArtEditor.gallerySaver
                                // Only a URL or an in-memory image can be saved; CoverArt.None
                                // gives no source and goes to the notification branch.
                                val source = when (val coverArt = state.coverArt) {
                                    CoverArt.None -> null
                                    is CoverArt.Url -> GallerySource.Url(coverArt.url)
                                    is CoverArt.Image -> GallerySource.Image(coverArt.image)
                                }
                                if (source != null) {
                                    val imageLoader = gallerySaver.imageLoader
                                    val file = File(gallerySaver.galleryPath)
                                    val image = when (source) {
                                        is GallerySource.Url -> {
                                            // A URL source is downloaded with a fresh prepared
                                            // client, and UrlDownloadMapper is given the
                                            // downloader and the URL.
                                            val downloader = imageLoader.downloader
                                            val download = downloader.clientFactory.create().prepare()
                                            TransformedSingle(download, UrlDownloadMapper(downloader, source.url))
                                        }

                                        is GallerySource.Image -> imageLoader.encoder.encode(source.image)
                                    }
                                    // The image bytes, downloaded or encoded, are written to a
                                    // file at galleryPath before the result is mapped.
                                    val saved = ChainedSingle(image, FileSaveMapper(imageLoader, file))
                                    // startWithItem makes InProgress the first status, so the UI
                                    // sees progress before the save result mapped by
                                    // GalleryResultMapper.
                                    val statuses = ChainedSingle(saved, FunctionAdapter(GalleryResultMapper(gallerySaver), 6))
                                        .toStream()
                                        .startWithItem(SaveStatus.InProgress)
                                    // Errors from the download, encode and save chain go to
                                    // GalleryErrorHandler before statuses are turned into
                                    // messages.
                                    val handled = HandledStream(statuses, GalleryErrorHandler(gallerySaver))
                                    val messages = MappedStream(handled, FunctionAdapter(SaveStatusToMessage.INSTANCE, 6))
                                    // Each message is handed to sendMessage as it passes, then
                                    // flatMapped through MessageToEffect into the effects this
                                    // branch returns.
                                    messages.doOnEach(
                                        sendMessage,
                                        StreamFunctions.EMPTY_CONSUMER,
                                        StreamFunctions.EMPTY_ACTION,
                                        StreamFunctions.EMPTY_ACTION
                                    ).flatMap(MessageToEffect.INSTANCE, false, Int.MAX_VALUE)
                                } else {
                                    // Nothing to save without a cover art
                                    val text = gallerySaver.resources.getString(
                                        R.string.track_cover_art_save_to_gallery_nothing_to_save
                                    )
                                    // With nothing to save, a Finished status carrying the
                                    // explanatory text is shown at once, and no stream work is
                                    // started.
                                    sendMessage.accept(Message.Navigate.Notification(SaveStatus.Finished(text)))
                                    EmptyStream.INSTANCE
                                }
                            }

                            5 -> {
                                // Image picking is left to the UI through the PickImage message.
                                sendMessage.accept(Message.PickImage)
                                EmptyStream.INSTANCE
                            }

                            6 -> {
                                // Restoring only happens when the current cover art is modified,
                                // and then originalCoverArt is written back.
                                if (!state.coverArt.isModified()) EmptyStream.INSTANCE
                                else coverArtEditor.coverArtUpdater.setCoverArt(state.originalCoverArt)
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    is TrackEvent.PermissionResult -> {
                        // A refusal leads straight to a new runtime request for the storage
                        // permission.
                        if (!event.granted) {
                            val request = PermissionRequest.Runtime(listOf(Permission.STORAGE))
                            navigator.commands.execute(Command.RequestPermissions(request))
                            EmptyStream.INSTANCE
                        } else if (state.track != Track.EMPTY) {
                            EmptyStream.INSTANCE
                        } else {
                            // Load the track again when none has been loaded yet
                            val filePath = state.filePath
                            // Settings, the mapped track for filePath and the cover art are loaded
                            // separately, then zipped.
                            val settings = coverArtInteractor.settingsRepository.loadSettings()
                            val trackRepository = coverArtInteractor.trackRepository
                            val track = ChainedSingle(
                                trackRepository.dataSource.loadTrack(filePath),
                                TrackMapper(trackRepository)
                            )
                            val coverArt = coverArtInteractor.coverArtRepository.loadCoverArt()
                            // zip waits for all three results and combines them with
                            // ScreenStateCombiner. If any one fails, the combined single fails.
                            val combined = SingleTask.zip(
                                settings,
                                track,
                                coverArt,
                                Function3Adapter(ScreenStateCombiner(coverArtInteractor), 2)
                            )
                            // ReloadResultHandler receives this handler and sendMessage. ofType
                            // keeps only Effect items in the returned stream.
                            SingleToStream(combined, ReloadResultHandler(this, sendMessage))
                                .ofType(Effect::class.java)
                        }
                    }

                    TrackEvent.SaveChanges -> {
                        // Access to the TAG_EDITING feature is checked first.
                        // TagEditingAccessHandler runs on completion, and TagEditingErrorHandler
                        // supplies the fallback stream.
                        val access = taskRunner.checkAccess(PremiumFeature.TAG_EDITING)
                            .doOnComplete(TagEditingAccessHandler(this, state))
                        CompletableToStream(access, TagEditingCompletion.INSTANCE)
                            .withFallback(TagEditingErrorHandler(this, state))
                    }

                    TrackEvent.FileDeleted -> {
                        // The deleted file is published as a single-path FilesChangedEvent with
                        // the flag set to true.
                        val changes = FilesChangedEvent(listOf(state.filePath), true)
                        eventSender.channel.send(changes)
                        EmptyStream.INSTANCE
                    }

                    is TrackEvent.CoverArtUrl -> {
                        val url = event.url
                        if (url != null) {
                            // A null URL leaves the cover art untouched, while a present one goes
                            // through commandHandler.
                            commandHandler.setCoverArt(CoverArt.Url(url))
                        } else {
                            EmptyStream.INSTANCE
                        }
                    }

                    TrackEvent.OpenTagSearch -> {
                        tagSearcher.analytics.get().logEvent(SearchOpenedEvent(3))
                        // The route targets the first Screen value whose order is above 2, in
                        // declaration order; if none qualifies, the Fallback route is used.
                        val nextScreen = Screen.values().firstOrNull { it.order > 2 }
                        val route = if (nextScreen == null) ScreenRoute.Fallback else ScreenRoute.Target(nextScreen)
                        tagSearcher.router.open(route)
                        // The router is called synchronously; the returned stream then emits
                        // TagSearchOpened once subscribed.
                        SingleItemStream(Effect.TagSearchOpened)
                    }

                    is TrackEvent.SearchClosed -> {
                        // The offer is considered only after a search closes in
                        // TAGS_AND_COVER_ARTS mode. Other modes end here, and so does a disabled
                        // offer, whose usage counter is not even loaded.
                        if (event.mode != SearchMode.TAGS_AND_COVER_ARTS || searchRequester.settings.isOfferDisabled()) {
                            EmptyStream.INSTANCE
                        } else {
                            // The usage counter is loaded only past the mode and disabled checks,
                            // and OfferCheck turns the loaded value into a completable.
                            val offerCheck: CompletableTask = SingleToCompletable(
                                searchRequester.usageCounter.load(),
                                OfferCheck(searchRequester)
                            )
                            // The check is delayed by 500 ms on the default pool. OfferSender runs
                            // when it completes, and later signals are observed on the UI
                            // scheduler.
                            val offer = DelayedCompletable(offerCheck, 500L, TimeUnit.MILLISECONDS, SchedulerPool.DEFAULT)
                                .doOnComplete(OfferSender(this, sendMessage))
                                .observeOn(UiScheduler.INSTANCE)
                            // The ALWAYS_TRUE predicate matches every error, and the completable
                            // is then turned into a stream with AutoSearchCompletion.
                            val safeOffer = ErrorSkippingCompletable(offer, StreamFunctions.ALWAYS_TRUE)
                            CompletableToStream(safeOffer, AutoSearchCompletion.INSTANCE)
                        }
                    }

                    is TrackEvent.FingerprintOfferResult -> {
                        val accepted = event.accepted
                        // The shown flag is set and the answer is logged whether the offer was
                        // accepted or declined.
                        fingerprintHelper.offerShownFlag.set(true)
                        fingerprintHelper.analytics.get().logEvent(FingerprintOfferEvent(accepted, 2))
                        // Only an accepted offer leads to the premium screen for the
                        // fingerprinting feature.
                        if (event.accepted) {
                            val args = PremiumArgs(
                                PremiumScreenEvent.Source.TRACK_FINGERPRINT_OFFER,
                                PaidFeature.AUDIO_FINGERPRINTING
                            )
                            sendMessage.accept(Message.Screen.PremiumOffer(args))
                        }
                        EmptyStream.INSTANCE
                    }

                    TrackEvent.CoverArtLoadFailed -> {
                        // Only a URL cover art is cleared after a load failure; None and in-memory
                        // images are left as they are.
                        if (state.coverArt !is CoverArt.Url) EmptyStream.INSTANCE
                        else commandHandler.setCoverArt(CoverArt.None)
                    }

                    TrackEvent.Play -> {
                        // Playback is logged and handed to the player screen with the current file
                        // path; no effect follows.
                        analytics.get().logEvent(TrackMenuEvent(TrackMenuEvent.Action.PLAY))
                        sendMessage.accept(Message.Navigate.Player(PlayerArgs(state.filePath)))
                        EmptyStream.INSTANCE
                    }
                }
            }
        }
    }

    /**
     * Each request either returns trackEditor's own stream or sends a navigation or error message
     * and returns EmptyStream.
     */
    private fun handleItemRequest(
        event: TrackEvent.ItemRequest,
        state: ScreenState,
        sendMessage: Consumer2<Message>
    ): EventStream<*> {
        return when (event) {
            is TrackEvent.ItemRequest.ApplyTags -> trackEditor.applyTags(event.tags)

            is TrackEvent.ItemRequest.SelectResult -> {
                // rememberResult runs while the stream is built, so the result is stored even if
                // the Edited stream is never subscribed.
                val edited = SingleItemStream(Effect.Edited)
                trackEditor.rememberResult(event.result, state)
                // Concatenating with EmptyStream adds no items, so the stream emits only Edited.
                EventStream.concat(edited, EmptyStream.INSTANCE)
            }

            is TrackEvent.ItemRequest.SearchTags -> {
                // Both query searches use the same RC_SEARCH_PARAMS key and ALL as the last mode;
                // only the requested mode differs.
                val params = SearchParams.Query(
                    "RC_SEARCH_PARAMS",
                    event.query,
                    SearchMode.TAGS_AND_COVER_ARTS,
                    SearchMode.ALL
                )
                sendMessage.accept(Message.Navigate.Search(params))
                EmptyStream.INSTANCE
            }

            is TrackEvent.ItemRequest.SearchCoverArts -> {
                val params = SearchParams.Query(
                    "RC_SEARCH_PARAMS",
                    event.query,
                    SearchMode.COVER_ARTS_ONLY,
                    SearchMode.ALL
                )
                sendMessage.accept(Message.Navigate.Search(params))
                EmptyStream.INSTANCE
            }

            TrackEvent.ItemRequest.AutoSearch -> {
                // When offline, an error message replaces the search; nothing is returned in
                // either case.
                if (trackEditor.connectivity.get().isOffline()) {
                    val message = trackEditor.resources.getString(R.string.error_no_internet_connection_message)
                    sendMessage.accept(Message.Error(message))
                } else {
                    val params = trackEditor.searchParamsFactory.create(state, false, SearchMode.TAGS_AND_COVER_ARTS)
                    sendMessage.accept(Message.Navigate.Search(params))
                }
                EmptyStream.INSTANCE
            }

            TrackEvent.ItemRequest.ManualSearch -> {
                // Manual search makes the same connectivity check, but it opens the tag query
                // editor rather than a search.
                if (trackEditor.connectivity.get().isOffline()) {
                    val message = trackEditor.resources.getString(R.string.error_no_internet_connection_message)
                    sendMessage.accept(Message.Error(message))
                } else {
                    val query = trackEditor.queryFactory.create(state)
                    sendMessage.accept(Message.Navigate.EditTagQuery(query))
                }
                EmptyStream.INSTANCE
            }

            TrackEvent.ItemRequest.ForcedAutoSearch -> {
                // Forced auto search skips the connectivity check and passes true where AutoSearch
                // passes false.
                val params = trackEditor.searchParamsFactory.create(state, true, SearchMode.TAGS_AND_COVER_ARTS)
                sendMessage.accept(Message.Navigate.Search(params))
                EmptyStream.INSTANCE
            }

            is TrackEvent.ItemRequest.ApplyResult -> {
                // The apply stream is created before the result is remembered, and only applyTags'
                // stream is returned.
                val applied = trackEditor.applyTags(event.result.tags)
                trackEditor.rememberResult(event.result, state)
                EventStream.concat(applied, EmptyStream.INSTANCE)
            }
        }
    }

    /**
     * Logs the click through view.analytics, then performs the action chosen by the same ordinal.
     */
    private fun handleItemClick(
        event: TrackEvent.ItemClickRequest,
        state: ScreenState,
        sendMessage: Consumer2<Message>
    ): EventStream<*> {
        val itemId = event.itemId
        // ordinalOf() turns a menu item id into its position in the action list
        val clickAction = when (EnumOrdinals.ordinalOf(itemId)) {
            0 -> TrackMenuEvent.Action.DELETE
            1 -> TrackMenuEvent.Action.COPY_FILENAME
            2 -> TrackMenuEvent.Action.GO_TO_ARTIST
            3 -> TrackMenuEvent.Action.GO_TO_ALBUM
            4 -> TrackMenuEvent.Action.EDIT_LYRICS
            5 -> TrackMenuEvent.Action.SEARCH_WEB
            6 -> TrackMenuEvent.Action.INFO
            else -> throw NoWhenBranchMatchedException()
        }
        view.analytics.get().logEvent(TrackMenuEvent(clickAction))

        // The ordinal is computed again here, so this when and the logging when above must stay in
        // step.
        return when (EnumOrdinals.ordinalOf(itemId)) {
            0 -> {
                sendMessage.accept(Message.Navigate.DeleteConfirmation)
                EmptyStream.INSTANCE
            }

            1 -> {
                // Only the file name is copied, taken from state.filePath by fileNameOf.
                val fileName = fileNameOf(File(state.filePath))
                view.resources.copyToClipboard(fileName)
                EmptyStream.INSTANCE
            }

            2 -> {
                // Without media info the artist id falls back to -1L; the menu offers this item
                // only when mediaInfo is present.
                val artistId = state.track.mediaInfo?.artistId ?: -1L
                // The transition name is the resource string followed by the id, for example a
                // resource prefix plus 42.
                val transitionName = view.resources.getString(R.string.transition_name_artist) + artistId
                val args = ArtistScreenArgs(artistId, ArtistScreenEvent.Source.TRACK_INFO, transitionName)
                sendMessage.accept(Message.Screen.Artist(args))
                EmptyStream.INSTANCE
            }

            3 -> {
                // The album id falls back to -1L in the same way as the artist id.
                val albumId = state.track.mediaInfo?.albumId ?: -1L
                val args = AlbumScreenArgs(albumId, AlbumScreenEvent.Source.TRACK)
                sendMessage.accept(Message.Screen.Album(args))
                EmptyStream.INSTANCE
            }

            4 -> {
                // Prefer the edited lyrics over the ones stored in the file
                val fields = state.tagChanges.fields
                // A LYRICS key in tagChanges wins even when its text is empty; the file's tags are
                // read only when the key is absent.
                val lyrics = if (fields.containsKey(TagField.LYRICS)) {
                    tagText(state.tagChanges.fields, TagField.LYRICS)
                } else {
                    state.track.tags.textOf(TagField.LYRICS)
                }
                sendMessage.accept(Message.Screen.Lyrics(LyricsArgs(lyrics)))
                EmptyStream.INSTANCE
            }

            5 -> {
                // Only the edited fields are used here. For artist Foo, empty album and title Bar,
                // empty parts are dropped and the query is Foo Bar.
                val query = listOf(
                    tagText(state.tagChanges.fields, TagField.ARTIST),
                    tagText(state.tagChanges.fields, TagField.ALBUM),
                    tagText(state.tagChanges.fields, TagField.TITLE)
                ).filter { it.length > 0 }.joinToString(" ").trim()
                // URLEncoder turns spaces into plus signs, so Foo Bar becomes Foo+Bar; an empty
                // query leaves nothing after the parameter.
                val url = "https://www.google.com/search?q=" + URLEncoder.encode(query, "UTF-8")
                sendMessage.accept(Message.Screen.WebSearch(url))
                EmptyStream.INSTANCE
            }

            6 -> {
                // File info is opened for a one-item list holding the current path.
                val args = FileInfoArgs(listOf(state.filePath))
                sendMessage.accept(Message.Navigate.FileInfo(args))
                EmptyStream.INSTANCE
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
