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
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import kotlinx.coroutines.launch

/**
 * View model of the artist info screen. While the screen is shown it observes the artist
 * requested through [artistRequests] in the library (the application's [ArtistRepository]) and
 * shows its albums and tracks; clicks on them become navigation [events].
 */
class ArtistInfoViewModel(
    private val args: ArtistInfoArgs,
    private val repository: ArtistRepository = AppComponent.Holder.instance!!.artistRepository()
) : ViewModel(), CoverArtHelper.Owner {

    val intents = IntentChannel<ArtistInfoIntent>()

    private val requests = BehaviorProcessor.createDefault(LoadArtistRequest(args.artistKey))

    val artistRequests: dagger.Lazy<Consumer<LoadArtistRequest>> =
        dagger.Lazy { Consumer { requests.onNext(it) } }

    private val eventsData = EventLiveData<ArtistInfoEvent>()
    val events: LiveData<ArtistInfoEvent> = eventsData

    private val fabVisibleData = MutableLiveData(false)
    val fabVisible: LiveData<Boolean> = fabVisibleData

    private val itemsData = MutableLiveData<List<*>>(emptyList<Any>())
    val items: LiveData<List<*>> = itemsData

    private val coverArtData = MutableLiveData<ArtistImage>()
    val coverArt: LiveData<ArtistImage> = coverArtData

    private var loading: Disposable? = null

    init {
        viewModelScope.launch {
            for (intent in intents.channel) {
                when (intent) {
                    ArtistInfoIntent.ViewResumed -> startLoading()
                    ArtistInfoIntent.ViewStopped -> loading?.dispose()
                }
            }
        }
    }

    /**
     * Observes the last requested artist until the screen stops; results are shown on the main
     * thread.
     */
    private fun startLoading() {
        loading?.dispose()
        loading = requests.distinctUntilChanged { a, b -> a.artistKey == b.artistKey }
            .switchMap { repository.getArtist(it.artistKey) }
            .subscribe { box -> mainHandler.post { show(box.value) } }
    }

    override fun onCleared() {
        loading?.dispose()
    }

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    private fun show(artist: Artist?) {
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

    override fun onFullScreenRequested(image: Any?) {
        eventsData.setValue(ArtistInfoEvent.CoverArtAction(CoverArtHelper.Action.OpenFullScreen(image ?: coverArtData.value)))
    }
}

/**
 * The row of the artist's albums, shown above the artist's tracks.
 */
class ArtistAlbumsCell(val albums: List<Album>)
