package app.tageditor.support

import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.Album
import app.core.AlbumScreenEvent
import app.core.Artist
import app.core.ArtistImage
import app.core.ArtistRepository
import app.core.ParcelableItem
import app.core.ScreenViewEvent
import app.core.TrackData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * View model of the artist info screen. While the screen is shown it observes the artist
 * requested through [artistRequests] in the library (the application's [ArtistRepository]) and
 * shows its albums and tracks; clicks on them become navigation [events].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ArtistInfoViewModel(
    private val args: ArtistInfoArgs,
    private val repository: ArtistRepository = AppComponent.Holder.instance!!.artistRepository()
) : ViewModel(), CoverArtHelper.Owner {

    val intents = IntentChannel<ArtistInfoIntent>()

    private val requests = MutableStateFlow<LoadArtistRequest?>(LoadArtistRequest(args.artistKey))

    val artistRequests: dagger.Lazy<Consumer<LoadArtistRequest>> =
        dagger.Lazy { Consumer { requests.value = it } }

    private val eventsData = EventLiveData<ArtistInfoEvent>()
    val events: LiveData<ArtistInfoEvent> = eventsData

    private val fabVisibleData = MutableLiveData(false)
    val fabVisible: LiveData<Boolean> = fabVisibleData

    private val itemsData = MutableLiveData<List<*>>(emptyList<Any>())
    val items: LiveData<List<*>> = itemsData

    private val coverArtData = MutableLiveData<ArtistImage>()
    val coverArt: LiveData<ArtistImage> = coverArtData

    private var loading: Job? = null

    init {
        // The artist loads from the start: the screen postpones its enter transition (and so its
        // resume) until the artist's image is bound.
        startLoading()
        viewModelScope.launch {
            for (intent in intents.channel) {
                when (intent) {
                    ArtistInfoIntent.ViewResumed -> startLoading()
                    ArtistInfoIntent.ViewStopped -> loading?.cancel()
                }
            }
        }
    }

    private fun startLoading() {
        loading?.cancel()
        loading = viewModelScope.launch {
            requests.filterNotNull()
                .flatMapLatest { repository.getArtist(it.artistKey) }
                .collect { show(it.value) }
        }
    }

    /** The artist shown, null until loaded. */
    var artist: Artist? = null
        private set

    private fun show(artist: Artist?) {
        this.artist = artist
        if (artist == null) {
            eventsData.setValue(ArtistInfoEvent.ArtistNotFound)
            return
        }
        itemsData.value = listOf(ArtistAlbumsCell(artist.albums)) + artist.albumEntries
        fabVisibleData.value = artist.albumEntries.isNotEmpty()
        coverArtData.value = ArtistImage(artist.primaryName)
    }

    /**
     * Opens the album info screen for [album], whose cover carries [transitionName].
     */
    fun onAlbumClicked(album: Album, transitionName: String?) {
        eventsData.setValue(ArtistInfoEvent.OpenAlbum(
            AlbumInfoParams(album.id, AlbumScreenEvent.Source.ARTIST_INFO, transitionName)
        ))
    }

    /**
     * Opens the track editor for [track], as one of the artist's tracks.
     */
    fun onTrackClicked(track: TrackData, transitionName: String) {
        eventsData.setValue(ArtistInfoEvent.OpenTrack(
            ParcelableItem(track.absolutePath, ScreenViewEvent.ScreenSource.ARTIST_TRACKS, transitionName)
        ))
    }

    override fun onFullScreenRequested(image: Any?) {
        eventsData.setValue(ArtistInfoEvent.CoverArtAction(CoverArtHelper.Action.OpenFullScreen(image ?: coverArtData.value)))
    }
}

/**
 * The row of the artist's albums, shown above the artist's tracks.
 */
class ArtistAlbumsCell(val albums: List<Album>)
