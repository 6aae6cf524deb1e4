package app.tageditor.support

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ArtistScreenEvent
import app.core.AlbumScreenEvent
import app.core.CallGrouper
import app.core.Item
import app.core.MusicSearchSectionsState
import app.core.ParcelableItem
import app.core.ScreenViewEvent
import app.core.SearchSection
import app.core.TrackData
import app.core.ZeroDataState
import com.evrizo.chuprin.tageditor.R
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * View model of the music search screen. A typed query is searched 300 ms after it arrives, a
 * section change at once, over the library's [tracks]: tracks whose title, artist or album
 * contains the query; albums of the tracks whose artist or album contains it; artists whose name
 * contains it; files whose name contains it (case ignored). The section titles carry the counts
 * of all four sections; a tapped result becomes a navigation [events] entry.
 */
class MusicSearchViewModel(
    private val resources: Resources,
    private val tracks: Flow<List<TrackData>>,
    query: String?
) : ViewModel() {

    /**
     * Where a tapped result leads: the track editor, the album or the artist screen.
     */
    sealed class Navigation {
        class OpenEditor(val args: ParcelableItem) : Navigation()
        class OpenAlbum(val args: AlbumInfoParams) : Navigation()
        class OpenArtist(val args: ArtistInfoArgs) : Navigation()
    }

    private val cellsData = MutableLiveData<List<Item>>()
    val cells: LiveData<List<Item>> = cellsData

    private val sectionsData = MutableLiveData<MusicSearchSectionsState>()
    val sections: LiveData<MusicSearchSectionsState> = sectionsData

    private val eventsData = EventLiveData<Navigation>()
    val events: LiveData<Navigation> = eventsData

    var currentQuery: String = query.orEmpty()
        private set
    private var section = SearchSection.TRACKS
    private var search: Job? = null

    init {
        search(currentQuery, SearchSection.TRACKS, 0L)
    }

    fun onQueryChanged(text: String) {
        if (text == currentQuery) return
        search(text, section, 300L)
    }

    fun onSectionChanged(newSection: SearchSection) {
        if (newSection == section) return
        search(currentQuery, newSection, 0L)
    }

    private fun search(text: String, newSection: SearchSection, delayMillis: Long) {
        currentQuery = text
        section = newSection
        search?.cancel()
        if (text.isEmpty()) {
            // An empty query never reaches the library.
            cellsData.value = listOf(ZeroDataState(0, R.string.zero_data_search_empty_query_title, null))
            sectionsData.value = MusicSearchSectionsState(newSection, titles(null))
            return
        }
        search = viewModelScope.launch {
            delay(delayMillis)
            tracks.collect { library -> show(results(library, text), text, newSection) }
        }
    }

    private fun results(library: List<TrackData>, text: String): Map<SearchSection, List<SearchResultCell>> {
        fun String?.matches() = this?.contains(text, ignoreCase = true) == true
        val grouper = CallGrouper()
        val trackName = resources.getString(R.string.transition_name_track)
        val tracks = library.filter { it.title.matches() || it.artist.matches() || it.album.matches() }
            .sortedBy { it.title.orEmpty().lowercase() }
            .map { SearchResultCell(it.trackId, it.title.orEmpty(), it.artist, it.album, trackName + it.trackId, it) }
        val albums = grouper.groupByFirstKey(library.filter { it.artist.matches() || it.album.matches() })
            .sortedBy { it.topTrack.album.orEmpty().lowercase() }
            .map {
                val name = resources.getString(R.string.transition_name_album) + it.id
                SearchResultCell(it.id, it.topTrack.album.orEmpty(), it.topTrack.artist, it.formatTrackNumber(), name, it)
            }
        val artists = grouper.groupBySecondKey(library.filter { it.artist.matches() })
            .sortedBy { it.primaryName.lowercase() }
            .map {
                val count = it.albumEntries.size
                val caption = resources.getQuantityString(R.plurals.home_artist_cell_tracks_count, count, count)
                SearchResultCell(it.id, it.primaryName, caption, null, resources.getString(R.string.transition_name_artist) + it.id, it)
            }
        val files = library.filter { File(it.absolutePath.orEmpty()).name.matches() }
            .sortedBy { File(it.absolutePath.orEmpty()).name.lowercase() }
            .map {
                val file = File(it.absolutePath.orEmpty())
                SearchResultCell(it.trackId, file.name, file.parent, null, trackName + it.absolutePath, file)
            }
        return mapOf(SearchSection.TRACKS to tracks, SearchSection.ALBUMS to albums, SearchSection.ARTISTS to artists, SearchSection.FILES to files)
    }

    private fun show(results: Map<SearchSection, List<SearchResultCell>>, text: String, shown: SearchSection) {
        val cells = results.getValue(shown)
        cellsData.value = cells.ifEmpty {
            listOf(ZeroDataState(R.drawable.ic_zero_data_search, R.string.zero_data_search_empty_results_title, null))
        }
        sectionsData.value = MusicSearchSectionsState(shown, titles(results))
    }

    /**
     * One title a section: its label, followed by its count when there are results.
     */
    private fun titles(results: Map<SearchSection, List<SearchResultCell>>?): Map<SearchSection, String> =
        SearchSection.values().associateWith {
            val label = resources.getString(
                when (it) {
                    SearchSection.TRACKS -> R.string.tracks
                    SearchSection.ALBUMS -> R.string.albums
                    SearchSection.ARTISTS -> R.string.artists
                    SearchSection.FILES -> R.string.files
                }
            )
            if (results == null) label else "$label: ${results.getValue(it).size}"
        }

    /**
     * Opens the result: a track or file in the track editor, an album or an artist in its screen.
     */
    fun onResultClicked(cell: SearchResultCell) {
        eventsData.setValue(when (val target = cell.target) {
            is app.core.Album -> Navigation.OpenAlbum(AlbumInfoParams(target.id, AlbumScreenEvent.Source.SEARCH, cell.transitionName))
            is app.core.Artist -> Navigation.OpenArtist(ArtistInfoArgs(target.id, ArtistScreenEvent.Source.SEARCH, cell.transitionName))
            is File -> Navigation.OpenEditor(ParcelableItem(target.path, ScreenViewEvent.ScreenSource.SEARCH, cell.transitionName))
            else -> Navigation.OpenEditor(ParcelableItem((target as TrackData).absolutePath, ScreenViewEvent.ScreenSource.SEARCH, cell.transitionName))
        })
    }
}

/**
 * One result of the music search: its lines and what a tap opens ([target]: a track, an album,
 * an artist or a file).
 */
data class SearchResultCell(
    val id: Long,
    val title: String,
    val subtitle: String?,
    val info: String?,
    val transitionName: String,
    val target: Any
) : Item
