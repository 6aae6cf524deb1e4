package app.core

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tageditor.support.EventLiveData
import app.tageditor.support.IntentSink
import app.tageditor.support.TagEditingRequest
import com.evrizo.chuprin.tageditor.R
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors

/**
 * The track numeration screen for the files of [paths]: a sorting row, then the tracks, each
 * numbered by its place in the list (the sorting row is place 0, so the first track is 1) beside
 * the number it has now. A drag swaps rows and numbers them again when it ends; the sorting menu
 * orders the tracks by their numbers now or as they were listed ([TracksNumerationSorting]).
 * Save hands each track's new number to the batch tag editing [operation], which writes it into
 * its file with progress and result; close asks about the unsaved numbers.
 */
class TracksNumerationViewModel(
    private val application: Application,
    private val paths: List<String>,
    private val fileLoader: FileLoader,
    private val operation: ForegroundServiceLauncher<TagEditingRequest>
) : ViewModel() {

    val actions: IntentSink<TracksNumerationViewAction> = IntentSink { handle(it) }

    val data: LiveData<List<Item>> = MutableLiveData()

    val events: LiveData<TracksNumerationEvent> = EventLiveData()

    /** Whether save is possible: once the tracks are loaded. */
    val enabled: LiveData<Boolean> = MutableLiveData(false)

    private val worker = Executors.newSingleThreadExecutor()

    /** The tracks in the order they were loaded, for [TracksNumerationSorting.BY_ORIGINAL_LIST]. */
    private var loaded: List<TrackNumberChange> = emptyList()

    private var sorting = TracksNumerationSorting.BY_ORIGINAL_LIST

    init {
        worker.execute { load() }
    }

    private fun load() {
        try {
            loaded = paths.map { path ->
                val tags = fileLoader.loadPath(path).readTags(FlagPair.NONE)
                val title = tags.getTagFieldValue(TagField.TITLE).ifEmpty { File(path).name }
                TrackNumberChange(title, path, "", tags.getTagFieldValue(TagField.TRACK_NUMBER))
            }
            (data as MutableLiveData).postValue(numbered(listOf(sortingCell()) + sorted(loaded)))
            (enabled as MutableLiveData).postValue(true)
        } catch (e: Exception) {
            (events as MutableLiveData).postValue(TracksNumerationEvent.Error)
        }
    }

    private fun handle(action: TracksNumerationViewAction) {
        val cells = data.value.orEmpty()
        when (action) {
            TracksNumerationViewAction.SaveAction -> if (enabled.value == true) save(cells)
            TracksNumerationViewAction.CloseAction -> send(TracksNumerationEvent.UnsavedChanges)
            is TracksNumerationViewAction.SingleValueAction -> {
                val items = TracksNumerationSorting.values().map {
                    SortMenuOption(application.getString(it.labelRes), it == sorting, true, it.ordinal + 1)
                }
                send(TracksNumerationEvent.Position(cells.indexOfFirst { it is TracksNumerationSortingCell }, items))
            }
            is ParseResult.IntRange -> {
                val swapped = ArrayList(cells)
                Collections.swap(swapped, action.second, action.first)
                (data as MutableLiveData).value = swapped
            }
            NumerationEvent.Started -> (data as MutableLiveData).value = numbered(cells)
            is ParseResult.ListValue -> {
                sorting = TracksNumerationSorting.values()[menuOptionIndex(action.value.id)]
                (data as MutableLiveData).value = numbered(listOf(sortingCell()) + sorted(loaded))
            }
            else -> Unit
        }
    }

    private fun sortingCell() = TracksNumerationSortingCell(
        application.getString(R.string.tracks_numeration_sorting_subheader),
        application.getString(sorting.labelRes),
        sorting
    )

    /**
     * BY_TRACK_NUMBER orders the tracks by the numbers they have (a track without one first);
     * BY_ORIGINAL_LIST keeps their order.
     */
    private fun sorted(tracks: List<TrackNumberChange>): List<TrackNumberChange> = when (sorting) {
        TracksNumerationSorting.BY_TRACK_NUMBER -> tracks.sortedBy { it.oldTrackNumber.orEmpty().substringBefore('/').trim().toIntOrNull() ?: -1 }
        TracksNumerationSorting.BY_ORIGINAL_LIST -> tracks
    }

    /** Each track's new number is its place in [cells]. */
    private fun numbered(cells: List<Item>): List<Item> = cells.mapIndexed { index, item ->
        if (item is TrackNumberChange) item.copy(newTrackNumber = index.toString()) else item
    }

    private fun save(cells: List<Item>) {
        operation.launch(TagEditingRequest(cells.filterIsInstance<TrackNumberChange>().associateBy(
            { it.absolutePath!! },
            { TagsUpdatingData(mapOf(TagField.TRACK_NUMBER to it.newTrackNumber.orEmpty())) }
        )))
    }

    private fun send(event: TracksNumerationEvent) {
        (events as MutableLiveData).postValue(event)
    }

    override fun onCleared() {
        worker.shutdown()
    }
}
