package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tageditor.support.CoverArtHelper
import app.tageditor.support.EventLiveData
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * View model of the album info screen: observes the album [albumId] in the library through
 * [repository] while it lives, its tracks in the order [sorting] stores for the album's tracks.
 */
class AlbumInfoViewModel @JvmOverloads constructor(
    val albumId: Long,
    private val repository: TrackRepository,
    sorting: SortingPreferences<MarkerInterface>? = null
) : ViewModel(), CoverArtHelper.Owner {

    /**
     * One-off events of the album info screen.
     */
    sealed class Event {
        /** No track of the library is in the album any more. */
        object AlbumNotFound : Event()

        class CoverArtAction(val action: CoverArtHelper.Action) : Event()

        /** A track row was tapped: it opens for editing. */
        class Track(val track: TrackData) : Event()

        /** The album artist was tapped: the artist's screen opens. */
        class Artist(val artist: AlbumArtistCell) : Event()
    }

    private val albumData = MutableLiveData<Album>()
    val album: LiveData<Album> = albumData

    private val groupsData = MutableLiveData<GroupedValues>()

    /** The shown album's tracks, split by disc when they carry more than one disc number. */
    val groups: LiveData<GroupedValues> = groupsData

    private val eventsData = EventLiveData<Event>()
    val events: LiveData<Event> = eventsData

    /** The album as the library gives it, before sorting. */
    private var loaded: Album? = null

    private var sortingParams: SortingParams<MarkerInterface>? = null

    private val sortingChanges: Disposable? = sorting?.params?.subscribe { params ->
        sortingParams = params
        loaded?.let(::show)
    }

    init {
        viewModelScope.launch {
            repository.loadTrackPage(albumId).collect { box ->
                val album = box.value
                if (album == null) eventsData.setValue(Event.AlbumNotFound) else {
                    loaded = album
                    show(album)
                }
            }
        }
    }

    private fun show(album: Album) {
        val shown = sortingParams?.let { album.copy(tracks = album.tracks.sortedWith(order(it))) } ?: album
        albumData.value = shown
        groupsData.value = group(shown, album)
    }

    /**
     * Discs in ascending order (-1 for tracks without a disc number), each keeping the sorted
     * order of its tracks.
     */
    private fun group(shown: Album, album: Album): GroupedValues {
        val discs = shown.tracks.groupBy { if (it.discNumber == 0) -1 else it.discNumber }
        val artist = shown.topTrack.artist.orEmpty()
        return if (discs.size > 1) GroupedValues.MapGroup(discs.toSortedMap(), shown, artist, album)
        else GroupedValues.ValueGroup(shown.tracks, shown, artist, album)
    }

    private fun order(params: SortingParams<MarkerInterface>): Comparator<MediaTrack> {
        val byCriterion: Comparator<MediaTrack> = when (params.criteria as TrackSortField) {
            TrackSortField.TRACK_NUMBER -> compareBy { it.trackNumber }
            TrackSortField.DURATION -> compareBy { it.duration }
            TrackSortField.TITLE -> compareBy { it.title }
        }
        return if (params.direction == SortOrder.DESCENDING) byCriterion.reversed() else byCriterion
    }

    override fun onCleared() {
        sortingChanges?.dispose()
    }

    override fun onFullScreenRequested(image: Any?) {
        eventsData.setValue(Event.CoverArtAction(CoverArtHelper.Action.OpenFullScreen(image ?: albumData.value)))
    }
}
