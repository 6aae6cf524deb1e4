/*
 * Builds the albums tab's list: showLibraryTracks passes tracks and the current sort params to the
 * lambda in createCurrentScreen, which groups, sorts and maps them to HomeAlbumCell values.
 * Sorting and labels read only each album's topTrack. The cover comes from CoverArt.create for
 * that track, and the transition name joins a string resource with the album id.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.albums.view

import android.content.res.Resources
import app.core.Album
import app.core.CallGrouper
import app.core.CoverArt
import app.core.FolderWhitelistSettings
import app.core.HomeAlbumCell
import app.core.HomeListPresenter
import app.core.ListData
import app.core.MarkerInterface
import app.core.NameField
import app.core.SortOrder
import app.core.SortingPreferences
import app.core.TrackQueries
import app.core.showLibraryTracks
import com.evrizo.chuprin.tageditor.R
import io.reactivex.disposables.Disposable

/**
 * The albums tab: the library's tracks grouped by album id ([CallGrouper]), one cell per album sorted by the list's
 * stored criterion (album or artist name) and direction, each shown by its most recently modified
 * track.
 */
class HomeAlbumsListViewModel(
    val resources: Resources,
    private val whitelist: FolderWhitelistSettings,
    private val queries: TrackQueries,
    private val sorting: SortingPreferences<MarkerInterface>
) : HomeListPresenter<ListData>(resources) {

    /**
     * The sort key is chosen from params.criteria: the artist name when it is ARTIST_NAME, and the
     * album name for any other value.
     */
    override fun createCurrentScreen(): Disposable =
        showLibraryTracks(queries, whitelist, sorting) { tracks, params ->
            val byName = compareBy<Album> {
                (if (params.criteria == NameField.ARTIST_NAME) it.topTrack.artist else it.topTrack.album).orEmpty().lowercase()
            }
            // Lowercasing the key makes letter case irrelevant to the order, and a null name sorts
            // as an empty string, so it comes first in ascending order. DESCENDING reverses the
            // whole comparator, and an untagged album's cell shows an empty name.
            CallGrouper().groupByFirstKey(tracks)
                .sortedWith(if (params.direction == SortOrder.DESCENDING) byName.reversed() else byName)
                .map { album ->
                    HomeAlbumCell(
                        album.id,
                        album.topTrack.album.orEmpty(),
                        album.topTrack.artist,
                        album,
                        CoverArt.create(album.topTrack),
                        resources.getString(R.string.transition_name_album) + album.id
                    )
                }
        }
}
