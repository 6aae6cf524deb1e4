/*
 * Holds the track editing screen's state and runs its file work on one background thread.
 * Construction queues load on that thread. load reads the tags, cover art, media library entry and
 * genre suggestions, then posts the first cells and cover status; until then the cells stay
 * Loading. Field edits arrive through tagFields into edits, and intents arrive through intents
 * into onIntent. onIntent passes the search intents to TrackTagSearch, which returns picked
 * matches through applyMatch. The shown cover is none when artworkDeleted, else newArtwork, else
 * the file's. Save and delete report through operationResults; other outcomes go out as one-time
 * events.
 */
package app.tageditor.support

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AndroidUtils
import app.core.AudioFileTags
import app.core.FileLoader
import app.core.FlagPair
import app.core.AlbumScreenEvent
import app.core.ArtistScreenEvent
import app.core.MediaTrack
import app.core.MissingFileDeleter
import app.core.PreferenceStore
import app.core.SettingsPreferences
import app.core.SizeRepository
import app.core.TagListFlowProvider
import app.core.TrackQueries
import app.core.UriRequest
import app.core.TagField
import app.core.UsageEvent
import app.core.UsageValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.evrizo.chuprin.tageditor.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider

/**
 * The track editing screen's state: reads the track's tags with the app's tag reader, keeps the
 * user's edits, and saves them into the file.
 */
class TrackEditingViewModel @JvmOverloads constructor(
    private val args: TrackEditingArgs,
    private val tagReader: () -> FileLoader = { requireNotNull(AppComponent.Holder.instance).getFileLoader() },
    private val context: () -> Context = { requireNotNull(AppComponent.Holder.instance).application() },
    private val mediaLibrary: () -> MissingFileDeleter? = { AppComponent.Holder.instance?.tagLoaderProvider?.get() },
    private val trackQueries: () -> TrackQueries? = { AppComponent.Holder.instance?.trackQueries() },
    private val onlineTagSearch: () -> OnlineTagSearch = { requireNotNull(AppComponent.Holder.instance).onlineTagSearch() },
    private val settings: () -> PreferenceStore? = { AppComponent.Holder.instance?.preferenceStore() },
    private val genres: () -> TagListFlowProvider? = { AppComponent.Holder.instance?.genreRepository() },
    private val tagFieldChoice: () -> app.core.TagFieldsRepository? = { AppComponent.Holder.instance?.editableTagFieldRepository() },
    private val usage: () -> SizeRepository? = { AppComponent.Holder.instance?.getSizeRepository() }
) : ViewModel(), StoreViewModel, TrackOperation.Source {

    private val path: String = args.trackPath.orEmpty()
    // One thread runs the queued tasks in submission order, so a save queued after load waits for
    // it and no two worker tasks run at once.
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    /** The values in the file, and the user's edits of them. */
    private var fileTags: AudioFileTags? = null
    // Keyed by field in insertion order. It may hold a value equal to the file's, which
    // changedTags filters out, so typing a change and then undoing it disables the save button
    // again.
    private val edits = LinkedHashMap<TagField, String>()
    // Null when the file has no cover art or has not been read yet; restore falls back to it.
    private var fileArtwork: ByteArray? = null
    // Set by the cover menu's delete and cleared by restore or by any new cover. While it is set,
    // the shown, full-screen and saved cover is none.
    private var artworkDeleted = false
    /** The track's entry in the media library (its artist and album), null when it has none. */
    private var mediaTrack: MediaTrack? = null
    /** A cover art picked or pasted since the file was read, written into it on save. */
    private var newArtwork: ByteArray? = null
    /** What the genre field suggests while typing. */
    private var genreSuggestions: List<String> = emptyList()

    // Loading until load posts Ready; it stays Loading when the file can't be read.
    val cells: LiveData<TagFieldCells> = MutableLiveData(TagFieldCells.Loading)
    // One-time stream for dialogs, messages and navigation; send posts to it with postValue, so
    // the worker can call send.
    val events: LiveData<TrackEditingEvent> = EventLiveData()
    val coverArtStatus: LiveData<TrackEditingCoverArtStatus> = MutableLiveData()
    // False until an edit or a cover change makes hasChanges true; refreshSaveButton recomputes it
    // after each change.
    val saveButtonEnabled: LiveData<Boolean> = MutableLiveData(false)
    val onboardingEvent: LiveData<Unit> = MutableLiveData()
    // One result per save or delete, with failedCount 0 on success and 1 on failure.
    override val operationResults: LiveData<TrackOperation.Result> = EventLiveData()
    val screenAnalytics: Provider<ScreenAnalytics> = Provider { ScreenAnalytics }

    /** Where the tag field edits go. */
    val tagFields = TagFields(TagFieldStore(Consumer { update(it) }) { it })

    // Takes Any to match the StoreViewModel contract; anything other than a TrackEditingIntent
    // throws ClassCastException at the cast.
    override val intents: Consumer<Any> = Consumer { onIntent(it as TrackEditingIntent) }

    // Each search reads the current values (edits over file values) when it starts. It sends its
    // dialogs and messages through send and hands a picked match to applyMatch on the worker.
    private val tagSearch = TrackTagSearch(
        onlineTagSearch, worker, { SearchParams(valueOf(TagField.TITLE), valueOf(TagField.ARTIST), valueOf(TagField.ALBUM)) }, path,
        { requireNotNull(AppComponent.Holder.instance).application().getString(it) }, ::send, ::applyMatch
    )

    /** The fields the screen shows, in their order: the user's choice, followed while the screen lives. */
    private var shownFields: List<TagField> = TagField.VALUES.toList()
    // The chosen fields arrive on the worker, between queued tasks. Before load they only set
    // shownFields, which load then uses; after it they re-post the cells in the new order. Only
    // enabled Positioned fields are kept, sorted by position, and errors are logged.
    private val fieldChoice = tagFieldChoice()?.observeAllFields()
        ?.subscribeOn(io.reactivex.schedulers.Schedulers.from(worker))?.observeOn(io.reactivex.schedulers.Schedulers.from(worker))
        ?.subscribe({ fields ->
            shownFields = fields.filterIsInstance<app.core.EditableTagField.Positioned>().filter { it.isEnabled }.sortedBy { it.position }.map { it.tagField }
            fileTags?.let { (cells as MutableLiveData).postValue(TagFieldCells.Ready(cellsOf(it))) }
        }, app.core.ErrorLog::record)

    // Shows the cover passed in the args at once; load later replaces it with the file's own
    // cover, or Absent.
    init {
        (coverArtStatus as MutableLiveData).value =
            args.cover?.let { TrackEditingCoverArtStatus.Initial(it) } ?: TrackEditingCoverArtStatus.Absent
        worker.execute { load() }
    }

    // Runs on the worker. Any exception that reaches the catch sends TrackUnreadable and posts no
    // cells, so the screen stays Loading.
    private fun load() {
        try {
            val file = tagReader().loadPath(path)
            fileTags = file.readTags(FlagPair.ALL_SET)
            fileArtwork = file.readArtwork()
            // The media library lookup and the genre list come before the cells are posted. That
            // way the first cells already carry the genre suggestions, and the track menu can tell
            // whether to offer artist and album.
            mediaTrack = findMediaTrack()
            genreSuggestions = findGenreSuggestions()
            (cells as MutableLiveData).postValue(TagFieldCells.Ready(cellsOf(fileTags!!)))
            (coverArtStatus as MutableLiveData).postValue(
                fileArtwork?.let { TrackEditingCoverArtStatus.Initial(it) } ?: TrackEditingCoverArtStatus.Absent
            )
        } catch (e: Exception) {
            send(TrackEditingEvent.TrackUnreadable)
        }
    }

    // Queries the media store for this one path. The result is null when there are no track
    // queries, when no row matches, or when the query fails; a failure is logged.
    private fun findMediaTrack(): MediaTrack? = try {
        trackQueries()?.let { queries ->
            val request = UriRequest.Batch(
                queries.selectionForPaths(listOf(path)),
                listOf(path),
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                TrackQueries.QUERY_COLUMNS
            )
            queries.loadTracks(request).firstOrNull()
        }
    } catch (e: Exception) {
        app.core.ErrorLog.record(e)
        null
    }

    /**
     * The app's genre list while genre autocompletion is on in the settings, else nothing.
     */
    private fun findGenreSuggestions(): List<String> {
        val store = settings() ?: return emptyList()
        // blockingGet waits on the calling thread; its only caller is load, on the worker.
        if (!SettingsPreferences(store).genresAutocompletion.value) return emptyList()
        // Entries with a null value are dropped and repeated names kept once, e.g. Rock, null,
        // Rock gives [Rock].
        return genres()?.tagListFlow()?.blockingGet().orEmpty().mapNotNull { it.value }.distinct()
    }

    // Each cell shows the edit if there is one, else the file's value, and is marked changed when
    // that differs from the file: a file title A edited to B is changed, edited back to A is not.
    // Only GENRE gets suggestions, and HINTS.getValue throws for a shown field that has no hint.
    private fun cellsOf(tags: AudioFileTags): List<EditableTagFieldCell> = shownFields.map { field ->
        val value = edits[field] ?: tags.getTagFieldValue(field)
        EditableTagFieldCell(
            field, value, HINTS.getValue(field), value != tags.getTagFieldValue(field),
            if (field == TagField.GENRE) genreSuggestions else null
        )
    }

    // Update is the only TagFieldAction handled. It stores the value as typed, even when it equals
    // the file's, and then refreshes the save button.
    private fun update(action: TagFieldAction) {
        when (action) {
            is TagFieldAction.Update -> {
                edits[action.tagField] = action.value
                refreshSaveButton()
            }
        }
    }

    // Empty until the file has been read; after that, only edits whose value differs from the
    // file's count.
    private fun changedTags(): Map<TagField, String> {
        val tags = fileTags ?: return emptyMap()
        return edits.filter { (field, value) -> value != tags.getTagFieldValue(field) }
    }

    // A deleted or new cover counts as a change even with no field edits.
    private fun hasChanges(): Boolean = changedTags().isNotEmpty() || artworkDeleted || newArtwork != null

    private fun refreshSaveButton() {
        (saveButtonEnabled as MutableLiveData).postValue(hasChanges())
    }

    // Runs on the thread that delivers the intent; file, clipboard and download work is queued on
    // the worker. Choice values need to be unique only within their own menu, and an unknown value
    // does nothing. Every other intent goes to the tag search, and its false return for intents it
    // does not handle is ignored.
    private fun onIntent(intent: TrackEditingIntent) {
        when (intent) {
            TrackEditingIntent.Save -> save()
            TrackEditingIntent.Play -> send(TrackEditingEvent.Navigation.Player(app.core.PlayerArgs(path)))
            TrackEditingIntent.UserAction.FullScreenCoverArtClicked ->
                (if (artworkDeleted) null else newArtwork ?: fileArtwork)?.let {
                    send(TrackEditingEvent.Navigation.FullScreenImage(FullScreenImageArgs(it)))
                }
            // With unsaved field or cover changes, the user is asked to confirm instead of
            // leaving.
            TrackEditingIntent.UserAction.BackPressed -> send(
                if (hasChanges()) TrackEditingEvent.ShowDialog.SaveConfirmation else TrackEditingEvent.Navigation.Back
            )
            // The value paired with each choice comes back in PrimaryChoiceMade.
            TrackEditingIntent.UserAction.CoverArtClicked -> send(
                TrackEditingEvent.ShowDialog.PrimaryChoices(
                    ChoiceDialog.Args(
                        R.string.track_cover_art_menu_title,
                        listOf(
                            PrimaryDialogChoice(R.string.track_cover_art_menu_search_auto, R.drawable.ic_magic, COVER_SEARCH_AUTO),
                            PrimaryDialogChoice(R.string.track_cover_art_menu_search_manual, R.drawable.ic_tune, COVER_SEARCH_MANUAL),
                            PrimaryDialogChoice(R.string.track_cover_art_menu_pick_from_gallery, R.drawable.ic_pick_image, COVER_PICK),
                            PrimaryDialogChoice(R.string.track_cover_art_menu_paste_url, R.drawable.ic_insert_link, COVER_PASTE_URL),
                            PrimaryDialogChoice(R.string.track_cover_art_menu_delete, R.drawable.ic_delete, COVER_DELETE),
                            PrimaryDialogChoice(R.string.track_cover_art_menu_save_to_gallery, R.drawable.ic_save_image, COVER_SAVE_TO_GALLERY),
                            PrimaryDialogChoice(R.string.track_cover_art_menu_restore, R.drawable.ic_restore, COVER_RESTORE)
                        )
                    )
                )
            )
            // Values come back in SecondaryChoiceMade. The artist and album entries are added only
            // once load has found a media library entry.
            TrackEditingIntent.Navigation.OpenNavigation -> send(
                TrackEditingEvent.ShowDialog.SecondaryChoices(
                    ChoiceDialog.Args(
                        R.string.track_menu_title,
                        listOf(
                            SecondaryDialogChoice(R.string.track_menu_lyrics, R.drawable.ic_lyrics, MENU_LYRICS),
                            SecondaryDialogChoice(R.string.track_menu_info, R.drawable.ic_info, MENU_INFO),
                            SecondaryDialogChoice(R.string.track_menu_delete, R.drawable.ic_delete, MENU_DELETE),
                            SecondaryDialogChoice(R.string.track_menu_search_web, R.drawable.ic_search_web, MENU_WEB_SEARCH),
                            SecondaryDialogChoice(R.string.track_menu_copy_filename, R.drawable.ic_copy, MENU_COPY_FILENAME)
                        ) + if (mediaTrack == null) emptyList() else listOf(
                            // Going to the artist or album needs the track's media library entry.
                            SecondaryDialogChoice(R.string.track_menu_go_to_artist, R.drawable.ic_artist_placeholder, MENU_GO_TO_ARTIST),
                            SecondaryDialogChoice(R.string.track_menu_go_to_album, R.drawable.ic_album_placeholder, MENU_GO_TO_ALBUM)
                        )
                    )
                )
            )
            is TrackEditingIntent.PrimaryChoiceMade -> when (intent.value) {
                // Both cover searches keep only matches that have a cover art URL, and a picked
                // match applies no tags.
                COVER_SEARCH_AUTO -> tagSearch.searchCoverArts()
                COVER_SEARCH_MANUAL -> tagSearch.editCoverArtsQuery()
                COVER_PICK -> send(TrackEditingEvent.PickImage)
                // The clipboard's first item is read as text on the worker and loaded by Glide as
                // an address; a failed download keeps the current cover.
                COVER_PASTE_URL -> worker.execute {
                    // An empty clipboard leaves the cover art as it is.
                    val url = AndroidUtils.getClipboardManager(context())?.primaryClip
                        ?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString().orEmpty()
                    if (url.isNotEmpty()) setNewArtwork { download(url) }
                }
                // Saves the cover as currently shown; with none, nothing happens and no message is
                // shown.
                COVER_SAVE_TO_GALLERY -> {
                    val artwork = if (artworkDeleted) null else newArtwork ?: fileArtwork
                    if (artwork != null) worker.execute { saveToGallery(artwork) }
                }
                // Clearing newArtwork as well means save removes the file's cover instead of
                // writing a pending new one.
                COVER_DELETE -> {
                    artworkDeleted = true
                    newArtwork = null
                    (coverArtStatus as MutableLiveData).postValue(TrackEditingCoverArtStatus.Absent)
                    refreshSaveButton()
                }
                // Drops both the deletion and any pending new cover; with no file cover the status
                // becomes Absent. Field edits may still keep saving enabled.
                COVER_RESTORE -> {
                    artworkDeleted = false
                    newArtwork = null
                    (coverArtStatus as MutableLiveData).postValue(
                        fileArtwork?.let { TrackEditingCoverArtStatus.Updated(it) } ?: TrackEditingCoverArtStatus.Absent
                    )
                    refreshSaveButton()
                }
            }
            is TrackEditingIntent.SecondaryChoiceMade -> when (intent.value) {
                // The lyrics screen opens with the current lyrics value, the edit if there is one.
                MENU_LYRICS -> send(TrackEditingEvent.Navigation.LyricsEditing(TrackLyricsArgs(valueOf(TagField.LYRICS))))
                // Does nothing until the file has been read.
                MENU_INFO -> fileTags?.let { tags ->
                    send(
                        TrackEditingEvent.ShowDialog.Details(
                            listOf(tags.absolutePath, tags.header.format, tags.header.bitRate, tags.header.sampleRate)
                        )
                    )
                }
                // Only asks; the deletion itself runs on Confirmed.
                MENU_DELETE -> send(TrackEditingEvent.ShowDialog.ActionConfirmation)
                MENU_WEB_SEARCH -> {
                    // Joins the current values with spaces: artist X, album Y and title Z give "X
                    // Y Z", which URLEncoder turns into X+Y+Z. Empty fields leave extra spaces.
                    val query = listOf(TagField.ARTIST, TagField.ALBUM, TagField.TITLE).joinToString(" ") { valueOf(it) }
                    send(TrackEditingEvent.Navigation.OpenUrl(WEB_SEARCH_URL + URLEncoder.encode(query, "UTF-8")))
                }
                MENU_GO_TO_ARTIST -> mediaTrack?.let { track ->
                    val transitionName = context().getString(R.string.transition_name_artist) + track.artistId
                    send(
                        TrackEditingEvent.Navigation.ArtistInfo(
                            ArtistInfoArgs(track.artistId, ArtistScreenEvent.Source.TRACK_INFO, transitionName)
                        )
                    )
                }
                MENU_GO_TO_ALBUM -> mediaTrack?.let { track ->
                    send(TrackEditingEvent.Navigation.AlbumInfo(AlbumInfoParams(track.albumId, AlbumScreenEvent.Source.TRACK)))
                }
                // Copies only the file name, e.g. /music/a.mp3 gives a.mp3; the clipboard is set
                // on the worker.
                MENU_COPY_FILENAME -> worker.execute { AndroidUtils.getClipboardManager(context())
                    ?.setPrimaryClip(ClipData.newPlainText("File name", File(path).name)) }
            }
            is TrackEditingIntent.ImagePicked -> setNewArtwork {
                // The picked image's bytes are kept as they are, not scaled like pasted or matched
                // covers. A null stream throws inside setNewArtwork and leaves the cover
                // unchanged.
                context().contentResolver.openInputStream(Uri.parse(intent.imagePath))!!.use { it.readBytes() }
            }
            // Runs after the delete confirmation. On the worker the file is deleted, and only when
            // that succeeds is the media library synced and the deletion counted.
            TrackEditingIntent.Confirmed -> worker.execute {
                val deleted = File(path).delete()
                if (deleted) {
                    syncMediaLibrary()
                    usage()?.save(UsageEvent.TRACKS_DELETED_COUNT, UsageValue.Undefined)
                }
                // failedCount is 0 when the file was deleted, else 1.
                finish(TrackOperation.Result(TrackOperation.Type.DELETION, if (deleted) 0 else 1))
            }
            else -> tagSearch.handle(intent)
        }
    }

    /**
     * Reads a new cover art with [read] on the worker, shows it and marks it for saving; a failed
     * read leaves the cover art as it is.
     */
    private fun setNewArtwork(read: () -> ByteArray) {
        // Runs on the worker so that download can block there. A throwing read gives null and
        // changes nothing, and the user sees no error.
        worker.execute {
            val bytes = try {
                read()
            } catch (e: Exception) {
                null
            }
            if (bytes != null) {
                // A new cover cancels an earlier delete, so save writes it instead of removing the
                // cover.
                newArtwork = bytes
                artworkDeleted = false
                (coverArtStatus as MutableLiveData).postValue(TrackEditingCoverArtStatus.Updated(bytes))
                refreshSaveButton()
            }
        }
    }

    /**
     * The image at [source] (its address, or its bytes) as PNG bytes, scaled down to the embedded
     * cover art size of the settings when it is larger.
     */
    private fun download(source: Any): ByteArray {
        // Width and height both use the settings' cover art size. Without settings, Int.MIN_VALUE
        // (Glide's original-size value) keeps the image's own size. CENTER_INSIDE keeps the aspect
        // ratio and only scales down.
        val size = settings()?.let { SettingsPreferences(it).coverArtSize.value.value } ?: Int.MIN_VALUE
        // get() blocks until Glide finishes, and Glide rejects it on the main thread; both callers
        // run it on the worker. skipMemoryCache keeps the bitmap out of Glide's memory cache.
        val bitmap = Glide.with(context()).asBitmap().skipMemoryCache(true).downsample(DownsampleStrategy.CENTER_INSIDE)
            .load(source).submit(size, size).get()
        // Re-encodes the image as PNG; the quality of 100 has no effect on PNG, which is lossless.
        return ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            .toByteArray()
    }

    /**
     * Writes [artwork] to the pictures folder as `<album>_cover_art.png` and has it scanned.
     */
    private fun saveToGallery(artwork: ByteArray) {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Named after the current album value, or after the file's name without extension when the
        // album is empty.
        val album = valueOf(TagField.ALBUM).ifEmpty { File(path).nameWithoutExtension }
        // Spaces and slashes become underscores, so the album Best Of/Live gives
        // Best_Of_Live_cover_art.png; an existing file of that name is overwritten.
        val file = File(dir, "${album.replace(" ", "_").replace("/", "_").replace("\\", "_")}_cover_art.png")
        val saved = try {
            dir.mkdirs()
            file.writeBytes(artwork)
            // The scan lets the media store list the new image.
            android.media.MediaScannerConnection.scanFile(context(), arrayOf(file.absolutePath), null, null)
            true
        } catch (e: Exception) {
            false
        }
        // The user gets a message either way; failures are not logged.
        send(TrackEditingEvent.ShowMessage(if (saved) R.string.track_cover_art_saved_to_gallery_message else R.string.track_cover_art_saving_failed_message))
    }

    /** Brings the media library in step with the file (its entry dropped when the file is gone). */
    private fun syncMediaLibrary() {
        try {
            // A failure here is only logged, so the save or delete still reports its own result.
            mediaLibrary()?.deleteMissingFiles(path)
        } catch (e: Exception) {
            app.core.ErrorLog.record(e)
        }
    }

    /**
     * Takes a picked online match: its tags become the fields' edits, its cover art (as [download]
     * scales it) the new cover.
     */
    private fun applyMatch(tags: Map<TagField, String>, found: ByteArray?) {
        // found holds downloaded cover bytes, which download re-scales and re-encodes like a
        // pasted cover; a failure gives null and keeps the current cover. This runs on the worker,
        // which download needs.
        val coverArt = found?.let { runCatching { download(it) }.getOrNull() }
        // Match values replace earlier edits of the same fields, and other fields keep theirs; in
        // cover-art mode tags is empty.
        edits.putAll(tags)
        // The cells are re-posted only after the file has been read.
        fileTags?.let { (cells as MutableLiveData).postValue(TagFieldCells.Ready(cellsOf(it))) }
        if (coverArt != null) {
            artworkDeleted = false
            newArtwork = coverArt
            (coverArtStatus as MutableLiveData).postValue(TrackEditingCoverArtStatus.Updated(coverArt))
        }
        refreshSaveButton()
    }

    // The edit, else the file's value, else an empty string before the file is read.
    private fun valueOf(field: TagField): String = edits[field] ?: fileTags?.getTagFieldValue(field).orEmpty()

    /**
     * Writes the changed fields (and a deleted cover art) into the file; a saved file counts as one
     * more edited track in the usage metrics.
     */
    private fun save() {
        // The changes are captured now on the calling thread, so edits made while the write waits
        // in the queue are not part of it.
        val changed = changedTags()
        val deleteArtwork = artworkDeleted
        val artwork = newArtwork
        worker.execute {
            val saved = try {
                // Each changed field goes to logEvent, a deleted cover to flush and a new cover to
                // writeBytes, in that order. isReady decides whether the save counts as done, and
                // any exception counts as a failure.
                val sink = tagReader().parseFile(File(path))
                for ((field, value) in changed) sink.logEvent(field, value)
                if (deleteArtwork) sink.flush()
                if (artwork != null) sink.writeBytes(artwork)
                sink.isReady()
            } catch (e: Exception) {
                false
            }
            // Only a saved file syncs the media library and counts as an edited track.
            if (saved) {
                syncMediaLibrary()
                usage()?.save(UsageEvent.TRACKS_EDITED_COUNT, UsageValue.Undefined)
            }
            // failedCount is 0 on success, else 1; edits and file values stay as they were.
            finish(TrackOperation.Result(TrackOperation.Type.TAG_CHANGE, if (saved) 0 else 1))
        }
    }

    // postValue lets the worker report. When two values are posted before the main thread handles
    // them, only the last one is delivered.
    private fun finish(result: TrackOperation.Result) {
        (operationResults as MutableLiveData).postValue(result)
    }

    // Can be called from any thread through postValue, with the same last-value-wins rule as
    // finish.
    private fun send(event: TrackEditingEvent) {
        (events as MutableLiveData).postValue(event)
    }

    // shutdown still lets tasks already queued, such as a pending save, run, but accepts no new
    // ones.
    override fun onCleared() {
        fieldChoice?.dispose()
        worker.shutdown()
    }

    /**
     * The tag fields' store: its [actions] take what [actionMapper] makes of a UI action.
     */
    class TagFieldStore(val actions: Consumer<TagFieldAction>, val actionMapper: (TagFieldAction) -> TagFieldAction)

    class TagFields(val store: TagFieldStore)

    /**
     * Delivers each value once, to the observer active when it is set.
     */
    private class EventLiveData<T> : MutableLiveData<T>() {
        /**
         * Set on each new value and cleared by the first delivery. So each value reaches one
         * observer once, and an observer added after delivery gets no replay.
         */
        private val pending = AtomicBoolean(false)

        override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) {
            // Each observer is wrapped; with several observers, only the first to run gets the
            // value.
            super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
        }

        override fun setValue(value: T) {
            // The flag is set before super.setValue, which dispatches at once, so the wrappers see
            // it; postValue also ends in setValue on the main thread.
            pending.set(true)
            super.setValue(value)
        }
    }

    // Choice values: the COVER_ ones are unique among themselves, as are the MENU_ ones. The two
    // sets overlap, which does not matter because they come back as different intents.
    internal companion object {
        const val COVER_DELETE = 1
        const val COVER_PASTE_URL = 2
        const val COVER_SAVE_TO_GALLERY = 5
        const val COVER_PICK = 6
        const val MENU_COPY_FILENAME = 2
        const val MENU_GO_TO_ARTIST = 3
        const val MENU_GO_TO_ALBUM = 4
        const val COVER_SEARCH_AUTO = 3
        const val COVER_SEARCH_MANUAL = 4
        const val COVER_RESTORE = 7
        const val MENU_LYRICS = 5
        const val MENU_INFO = 7
        const val MENU_DELETE = 1
        const val MENU_WEB_SEARCH = 6
        const val WEB_SEARCH_URL = "https://www.google.com/search?q="

        /**
         * cellsOf looks up every shown field here with getValue, so a shown field missing from
         * this map makes building the cells throw.
         */
        val HINTS: Map<TagField, Int> = mapOf(
            TagField.YEAR to R.string.tag_input_hint_year,
            TagField.TITLE to R.string.tag_input_hint_title,
            TagField.ALBUM to R.string.tag_input_hint_album,
            TagField.GENRE to R.string.tag_input_hint_genre,
            TagField.ARTIST to R.string.tag_input_hint_artist,
            TagField.LYRICS to R.string.tag_input_hint_lyrics,
            TagField.COMMENT to R.string.tag_input_hint_comment,
            TagField.COMPOSER to R.string.tag_input_hint_composer,
            TagField.DISC_NUMBER to R.string.tag_input_hint_disc_number,
            TagField.TRACK_NUMBER to R.string.tag_input_hint_track_number,
            TagField.ALBUM_ARTIST to R.string.tag_input_hint_album_artist,
            TagField.COUNTRY to R.string.tag_input_hint_country,
            TagField.DISC_TOTAL to R.string.tag_input_hint_disc_total,
            TagField.RECORD_LABEL to R.string.tag_input_hint_record_label,
            TagField.TRACK_TOTAL to R.string.tag_input_hint_track_total,
            TagField.REMIXER to R.string.tag_input_hint_remixer,
            TagField.LYRICIST to R.string.tag_input_hint_lyricist,
            TagField.LANGUAGE to R.string.tag_input_hint_language
        )
    }
}
