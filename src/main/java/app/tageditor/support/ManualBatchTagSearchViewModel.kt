/*
 * Runs the batch tag search and turns its state into what the screen observes. The init block
 * starts the foreground service, subscribes show to stateStore and starts search on the searcher
 * thread. Screen actions are queued on the worker thread, where onAction and save run. Both
 * threads change one shared ManualBatchTagSearchState only through stateStore.update, and each
 * update re-runs show, which posts every LiveData and the notification. onCleared cancels a
 * running search, shuts both executors, completes the store and stops the service.
 */
package app.tageditor.support

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ChipMode
import app.core.FileLoader
import app.core.FileNames
import app.core.FlagPair
import app.core.MissingFileDeleter
import app.core.SelectionArgs
import app.core.SortMenuOption
import app.core.TagField
import app.core.TagMatch
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchtagsearch.common.model.service.BatchTagSearchOperationForegroundService
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.tageditor.support.ManualBatchTagSearchState.Status

/**
 * The batch tag search of the selected files ([SelectionArgs.tags], their paths): each file's
 * title, artist and album are searched in the online sources, one file after another, while its
 * foreground service runs; the list shows what was found, filtered by the chips; Save writes the
 * chosen match (else the best one) of each found file into it. It follows the rules of
 * `app.core.BatchTagSearchReducer` (back, menu, choice) and `app.core.BatchSearchTask` (the list
 * for a filter, its counts).
 */
class ManualBatchTagSearchViewModel(
    private val args: SelectionArgs,
    private val tagReader: () -> FileLoader = { requireNotNull(AppComponent.Holder.instance).getFileLoader() },
    private val onlineTagSearch: () -> OnlineTagSearch = { requireNotNull(AppComponent.Holder.instance).onlineTagSearch() },
    private val context: () -> Context = { requireNotNull(AppComponent.Holder.instance).application() },
    private val mediaLibrary: () -> MissingFileDeleter? = { AppComponent.Holder.instance?.tagLoaderProvider?.get() }
) : ViewModel() {

    /** Runs the search, file after file. */
    private val searcher: ExecutorService = Executors.newSingleThreadExecutor()
    /** Runs the screen's actions (and Save) beside the search. */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    // Handed to BatchTagSearchComponent in init, and also used as the lock guarding
    // notifiedProgress.
    private val notification =
        ForegroundNotificationProvider(requireNotNull(AppComponent.Holder.instance).notificationPresenterProvider.get())
    /** The progress last shown in the notification; null once the screen has ended. */
    @Volatile
    private var notifiedProgress: ManualBatchTagSearchProgress? = ManualBatchTagSearchProgress(0, 0, "", false, emptyMap())

    // Starts with one unprocessed row per selected path, in selection order. Two equal paths give
    // two rows, and every by-path update changes both of them.
    val stateStore = ManualBatchTagSearchStateStore(
        ManualBatchTagSearchState(tracks = args.tags.map { ManualBatchTagSearchState.TrackResult(it) })
    )

    // Each action is queued on the single worker thread, so actions run one at a time in arrival
    // order, beside the search. A running Save holds back later actions until it ends.
    val actions: Consumer<ManualBatchTagSearchAction> = Consumer { worker.execute { onAction(it) } }

    val events: LiveData<ManualBatchTagSearchEvent> = EventLiveData()
    // Declared as LiveData for observers; show and send cast them back to MutableLiveData and post
    // from whichever background thread made the change.
    val items: LiveData<List<ManualBatchTagSearchItem>> = MutableLiveData()
    val progress: LiveData<ManualBatchTagSearchProgress> = MutableLiveData()
    val saveButtonEnabled: LiveData<Boolean> = MutableLiveData(false)
    val showResultFilterButtons: LiveData<Boolean> = MutableLiveData(false)
    val highlightFilterChip: LiveData<ManualBatchTagSearchChip> = MutableLiveData(ManualBatchTagSearchChip.ALL)

    // The component is set before the service start is requested. The store is subscribed before
    // the search is queued, so show first receives the initial state, which the BehaviorSubject
    // replays at once.
    init {
        val service = Intent(context(), BatchTagSearchOperationForegroundService::class.java)
        BatchTagSearchScope.Holder.component = BatchTagSearchComponent(notification)
        ContextCompat.startForegroundService(context(), service)
        // show runs on whichever thread calls update; because update is synchronized, two calls of
        // show never overlap.
        stateStore.observe().subscribe { show(it) }
        searcher.execute { search() }
    }

    /**
     * Searches each file in turn; a cancelled search (or a closed screen) stops before the next
     * file.
     */
    private fun search() {
        // Until this runs the status is NOT_STARTED, which isFinished treats as still running, so
        // Back asks to cancel.
        update { it.copy(status = Status.STARTED) }
        val search = onlineTagSearch()
        for (path in args.tags) {
            // Reads the latest state on each pass. A CANCELLED set by onCleared, or any status
            // other than STARTED, stops before the next file; the file being searched is finished
            // first, and FINISHED is then never set.
            if (stateStore.state.status != Status.STARTED) return
            // Any exception while reading tags or searching leaves the file processed with no
            // matches and no tags. It then counts as not found, and the loop goes on.
            val result = try {
                val tags = tagReader().loadPath(path).readTags(FlagPair.ALL_SET)
                val track = ManualBatchTagSearchState.TrackResult(
                    path,
                    tags.getTagFieldValue(TagField.TITLE),
                    tags.getTagFieldValue(TagField.ARTIST),
                    tags.getTagFieldValue(TagField.ALBUM)
                )
                // processed is set only once the search has returned; an empty match list makes
                // found false, so the file is listed under NOT_FOUND.
                track.copy(processed = true, matches = search.search(SearchParams(track.title, track.artist, track.album)))
            } catch (e: Exception) {
                app.core.ErrorLog.record(e)
                ManualBatchTagSearchState.TrackResult(path, processed = true)
            }
            // Replaces the row in place, keeping selection order, so the list and the notification
            // advance one file at a time.
            update { state -> state.copy(tracks = state.tracks.map { if (it.path == path) result else it }) }
        }
        // Only a search still STARTED becomes FINISHED; a status changed meanwhile is kept.
        update { if (it.status == Status.STARTED) it.copy(status = Status.FINISHED) else it }
    }

    private fun onAction(action: ManualBatchTagSearchAction) {
        // One snapshot serves the whole action; a search update landing while the action runs is
        // seen only by the next action.
        val state = stateStore.state
        when (action) {
            ManualBatchTagSearchAction.SaveClicked, ManualBatchTagSearchAction.SaveConfirmed -> save()
            // The checks run in order. ERROR refreshes at once. During Save, the return leaves
            // onAction without sending anything. A running search asks to cancel, any found file
            // asks to save, and only not-found results ask to discard. For example, a finished
            // search with 0 found and 2 not found gives SearchResultsLostConfirming.
            ManualBatchTagSearchAction.BackPressed -> send(
                when {
                    state.status == Status.ERROR -> ManualBatchTagSearchEvent.ResultsRefreshing
                    state.isApplying -> return
                    !state.isFinished -> ManualBatchTagSearchEvent.SearchCancellationConfirming
                    state.foundCount > 0 -> ManualBatchTagSearchEvent.SaveConfirming
                    state.notFoundCount > 0 -> ManualBatchTagSearchEvent.SearchResultsLostConfirming
                    else -> ManualBatchTagSearchEvent.ResultsRefreshing
                }
            )
            // Only asks for confirmation; the state is not changed here.
            ManualBatchTagSearchAction.CancelSearchClicked ->
                if (!state.isFinished) send(ManualBatchTagSearchEvent.SearchCancellationConfirming)
            is ManualBatchTagSearchAction.FilterSelected ->
                // The choice is ignored while the search runs.
                if (state.isFinished && action.filter != state.filter) update { it.copy(filter = action.filter) }
            is ManualBatchTagSearchAction.TrackClicked -> state.track(action.track.trackId)?.takeIf { it.found }?.let { track ->
                send(
                    ManualBatchTagSearchEvent.AlbumInfoShowing(
                        AlbumInfoFragment.Args(
                            track.path,
                            context().getString(R.string.batch_tag_search_matches_title),
                            track.matches.map { it.label() },
                            track.matches.indices.filter { !track.matches[it].primaryCoverArtUrl.isNullOrEmpty() }.toIntArray(),
                            track.matches.indexOf(track.chosen),
                            track.chosenMode.takeIf { track.chosen != null }
                        )
                    )
                )
            }
            is ManualBatchTagSearchAction.MenuClicked -> {
                // An id matching no path gets no menu.
                val track = state.track(action.track.trackId) ?: return
                // The cancel-choice entry only for a track whose match the user chose.
                val entries = TrackMenuItem.values().filter { it != TrackMenuItem.CANCEL_TAG_MATCH_CHOICE || track.chosen != null }
                    .map { SortMenuOption(context().getString(MENU_TITLES.getValue(it)), false, false, it.ordinal) }
                // Option ids are TrackMenuItem ordinals, which ManualBatchTagSearchMenuListener
                // maps back with values()[id]; the event carries the row as the screen sent it.
                send(ManualBatchTagSearchEvent.MenuShowing(action.position, entries.toTypedArray(), action.track))
            }
            is ManualBatchTagSearchAction.MenuItemClicked -> when (action.item) {
                // The track id is the file's path, and that path is what PlayerArgs and FileNames
                // receive.
                TrackMenuItem.PLAY_TRACK -> send(
                    ManualBatchTagSearchEvent.TrackTapped(app.core.PlayerArgs(action.track.trackId))
                )
                TrackMenuItem.SHOW_TRACK_INFO -> send(ManualBatchTagSearchEvent.TrackInfoShowing(FileNames(listOf(action.track.trackId))))
                // Clears the choice; the mode goes back to TAGS_AND_COVER_ARTS and Save falls back
                // to the first match.
                TrackMenuItem.CANCEL_TAG_MATCH_CHOICE -> choose(action.track.trackId, null)
            }
            is ManualBatchTagSearchAction.SearchResultSelected ->
                choose(action.trackId, state.track(action.trackId)?.matches?.getOrNull(action.result.index), action.result.mode)
            is ManualBatchTagSearchAction.TagChanged -> choose(action.trackId, action.tagMatch)
            is ManualBatchTagSearchAction.TagSearchFailed, is ManualBatchTagSearchAction.TagLoadFailed -> Unit
        }
    }

    // The first row whose path equals the id, or null when there is none.
    private fun ManualBatchTagSearchState.track(trackId: String) = tracks.firstOrNull { it.path == trackId }

    // Sets the choice on every row with that path. An index past the matches reaches here as null
    // through getOrNull and clears the choice; for example, index 5 of 3 matches clears it.
    private fun choose(trackId: String, match: TagMatch?, mode: ChipMode = ChipMode.TAGS_AND_COVER_ARTS) {
        update { state -> state.copy(tracks = state.tracks.map { if (it.path == trackId) it.copy(chosen = match, chosenMode = mode) else it }) }
    }

    /**
     * Writes each found file's match into it (its tags and cover art, or what of it the chosen
     * mode names), then leaves the screen.
     */
    private fun save() {
        val state = stateStore.state
        // Writes nothing while a Save runs, before the search ends, or when no file was found.
        if (state.isApplying || !state.isFinished || state.foundCount == 0) return
        // While isApplying is set, the status reads applying, Save is disabled and Back does
        // nothing.
        update { it.copy(isApplying = true) }
        val search = onlineTagSearch()
        for (track in state.tracks) {
            // Files not found are skipped; match is the user's choice, else the first match.
            val match = track.match?.takeIf { track.found } ?: continue
            // A failing file is recorded and skipped, and the remaining files are still written.
            try {
                val sink = tagReader().parseFile(File(track.path))
                // Unless only cover art was chosen, each non-empty field of the match goes to the
                // sink; null or empty values are not passed.
                if (track.chosenMode != ChipMode.COVER_ARTS_ONLY) match.toFieldMap(TagField.VALUES.toList()).forEach { (field, value) ->
                    if (!value.isNullOrEmpty()) sink.logEvent(field, value)
                }
                // Cover art is fetched only for a non-empty URL when the mode is not TAGS_ONLY; a
                // null from either step skips writeBytes.
                match.primaryCoverArtUrl?.takeIf { it.isNotEmpty() && track.chosenMode != ChipMode.TAGS_ONLY }?.let { search.downloadCoverArt(it) }?.let { sink.writeBytes(it) }
                // deleteMissingFiles runs only when the sink reports ready; with no app component,
                // mediaLibrary gives null and the call is skipped.
                if (sink.isReady()) mediaLibrary()?.deleteMissingFiles(track.path)
            } catch (e: Exception) {
                app.core.ErrorLog.record(e)
            }
        }
        // Cleared even when some files failed, before ResultsRefreshing is posted.
        update { it.copy(isApplying = false) }
        send(ManualBatchTagSearchEvent.ResultsRefreshing)
    }

    // Each change passes through the store's synchronized update, which also runs show with the
    // new state.
    private fun update(change: (ManualBatchTagSearchState) -> ManualBatchTagSearchState) {
        stateStore.update(change)
    }

    /**
     * The screen's streams of [state]: the list for its filter, progress and the buttons.
     */
    private fun show(state: ManualBatchTagSearchState) {
        // The application context supplies the strings and colors.
        val strings = context()
        // Same tests as foundCount and notFoundCount; unsearched files appear only under ALL.
        val shown = state.tracks.filter {
            when (state.filter) {
                ManualBatchTagSearchChip.ALL -> true
                ManualBatchTagSearchChip.FOUND -> it.found
                ManualBatchTagSearchChip.NOT_FOUND -> it.processed && !it.found
            }
        }
        (items as MutableLiveData).postValue(
            if (shown.isEmpty()) listOf(ManualBatchTagSearchItem.Placeholder) else shown.map { track ->
                val (caption, color) = when {
                    // Captions: an unsearched file has none; a user's choice shows the
                    // manual-found text and its label in the default color; otherwise the first
                    // match shows in green; a file with no match shows the not-found text in
                    // orange.
                    !track.processed -> "" to null
                    track.found && track.chosen != null ->
                        "${strings.getString(R.string.batch_tag_search_tag_match_found_manually)}: ${track.chosen.label()}" to null
                    // The !! holds because found means matches is not empty.
                    track.found -> track.match!!.label() to strings.getColor(R.color.colorPositiveGreen)
                    else -> strings.getString(R.string.batch_tag_search_tags_not_found_caption) to strings.getColor(R.color.colorCautionOrange)
                }
                // A missing title falls back to the file name and a missing artist to "<unknown>";
                // the row id is the path.
                ManualBatchTagSearchItem.Track(
                    track.path,
                    track.title.ifEmpty { File(track.path).name },
                    track.artist.ifEmpty { "<unknown>" },
                    caption,
                    color,
                    track.chosen != null
                )
            }
        )
        // While Save runs, the status line reads applying whatever the status is.
        val status = if (state.isApplying) R.string.batch_tag_search_status_applying else STATUS_TEXTS.getValue(state.status)
        // Progress counts processed files; for example, 5 files with 2 found and 1 not found show
        // 3 of 5.
        val current = ManualBatchTagSearchProgress(
            max = state.tracks.size,
            progress = state.foundCount + state.notFoundCount,
            text = strings.getString(status),
            cancellable = !state.isFinished,
            filterTexts = mapOf(
                ManualBatchTagSearchChip.ALL to count(R.string.batch_tag_search_all_tracks, state.tracks.size),
                ManualBatchTagSearchChip.FOUND to count(R.string.batch_tag_search_found_tracks, state.foundCount),
                ManualBatchTagSearchChip.NOT_FOUND to count(R.string.batch_tag_search_not_found_tracks, state.notFoundCount)
            )
        )
        (progress as MutableLiveData).postValue(current)
        // The notification follows a changed progress while the screen (and its service) lives:
        // the status line, then the counts, e.g. 3 tracks with 2 found and 1 not found show 3 of 3.
        synchronized(notification) {
            // The check and set happen under the lock that onCleared also takes. The starting
            // value, with empty text and no chip labels, never equals a real progress, so the
            // first show always notifies.
            if (notifiedProgress != null && notifiedProgress != current) {
                notifiedProgress = current
                notification.showProgress(
                    strings,
                    (listOf(current.text) + current.filterTexts.values).joinToString("\n"),
                    current.max,
                    current.progress
                )
            }
        }
        (saveButtonEnabled as MutableLiveData).postValue(state.isFinished && !state.isApplying && state.foundCount > 0)
        (showResultFilterButtons as MutableLiveData).postValue(state.isFinished && state.tracks.isNotEmpty())
        // Compares with the last value set, so a post still pending may be posted again.
        if (highlightFilterChip.value != state.filter) (highlightFilterChip as MutableLiveData).postValue(state.filter)
    }

    // The label text, a colon, then the number.
    private fun count(labelRes: Int, count: Int) = "${context().getString(labelRes)}: $count"

    private fun send(event: ManualBatchTagSearchEvent) {
        (events as MutableLiveData).postValue(event)
    }

    override fun onCleared() {
        // Nulled first, so the CANCELLED update below and any later show post no notification.
        synchronized(notification) { notifiedProgress = null }
        // A search still running stops before its next file.
        update { if (it.isFinished) it else it.copy(status = Status.CANCELLED) }
        // shutdown lets a running or queued task finish without interrupting it.
        searcher.shutdown()
        worker.shutdown()
        // Completing the subject ends the show subscription; later updates reach no observer.
        stateStore.close()
        context().stopService(Intent(context(), BatchTagSearchOperationForegroundService::class.java))
    }

    private companion object {
        /**
         * Every Status must be a key, since getValue throws for a missing one.
         */
        val STATUS_TEXTS = mapOf(
            Status.NOT_STARTED to R.string.batch_tag_search_status_not_started,
            Status.STARTED to R.string.batch_tag_search_status_started,
            Status.FINISHED to R.string.batch_tag_search_status_finished,
            Status.CANCELLED to R.string.batch_tag_search_status_cancelled,
            Status.ERROR to R.string.batch_tag_search_status_error
        )
        /**
         * Every TrackMenuItem must be a key; the menu's order comes from values(), not from this
         * map.
         */
        val MENU_TITLES = mapOf(
            TrackMenuItem.PLAY_TRACK to R.string.batch_tag_search_track_menu_item_play_track,
            TrackMenuItem.SHOW_TRACK_INFO to R.string.batch_tag_search_track_menu_item_show_info,
            TrackMenuItem.CANCEL_TAG_MATCH_CHOICE to R.string.batch_tag_search_track_menu_item_cancel_tag_match_choice
        )
    }
}
