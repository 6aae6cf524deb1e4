package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tageditor.support.CoverArtHelper
import app.tageditor.support.EventLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * View model of the album info screen: observes the album [albumId] in the library through
 * [repository] while it lives.
 */
class AlbumInfoViewModel(
    val albumId: Long,
    private val repository: TrackRepository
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

    private val eventsData = EventLiveData<Event>()
    val events: LiveData<Event> = eventsData

    init {
        viewModelScope.launch {
            repository.loadTrackPage(albumId).collect { box ->
                val album = box.value
                if (album == null) eventsData.setValue(Event.AlbumNotFound) else albumData.value = album
            }
        }
    }

    override fun onFullScreenRequested(image: Any?) {
        eventsData.setValue(Event.CoverArtAction(CoverArtHelper.Action.OpenFullScreen(image ?: albumData.value)))
    }
}
