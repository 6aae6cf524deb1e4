/*
 * Builds the artists tab's list: given the tracks and sort params from showLibraryTracks,
 * createCurrentScreen groups the tracks into Artist values with CallGrouper.groupBySecondKey,
 * orders them by primaryName and maps each one to a HomeArtistCell. Each cell carries a plural
 * caption, an ArtistImage built from the name and a transition name made from a string resource
 * plus the artist id.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.artists.view

import android.content.res.Resources
import app.core.CallGrouper
import app.core.Artist
import app.core.ArtistImage
import app.core.FolderWhitelistSettings
import app.core.HomeArtistCell
import app.core.HomeListPresenter
import app.core.ListData
import app.core.MarkerInterface
import app.core.SortOrder
import app.core.SortingPreferences
import app.core.TrackQueries
import app.core.showLibraryTracks
import com.evrizo.chuprin.tageditor.R
import io.reactivex.disposables.Disposable

/**
 * The artists tab: the library's tracks grouped by artist id (and each artist's by album, [CallGrouper]), one
 * cell per artist sorted by name in the list's stored direction, with the artist's track count as
 * caption.
 */
class HomeArtistsListViewModel(
    val resources: Resources,
    private val whitelist: FolderWhitelistSettings,
    private val queries: TrackQueries,
    private val sorting: SortingPreferences<MarkerInterface>
) : HomeListPresenter<ListData>(resources) {

    /**
     * Only the direction of params is used; its criterion is ignored, so artists always sort by
     * name.
     */
    override fun createCurrentScreen(): Disposable =
        showLibraryTracks(queries, whitelist, sorting) { tracks, params ->
            val byName = compareBy<Artist> { it.primaryName.lowercase() }
            // Lowercased names keep letter case from affecting the order; DESCENDING reverses the
            // comparator, so "beta" comes before "Alpha".
            CallGrouper().groupBySecondKey(tracks)
                .sortedWith(if (params.direction == SortOrder.DESCENDING) byName.reversed() else byName)
                .map { artist ->
                    val trackCount = artist.albumEntries.size
                    // getQuantityString picks the plural form for trackCount under the current
                    // locale's rules and also passes trackCount as the format argument, so 12 is
                    // written into the chosen string. The count is albumEntries.size.
                    HomeArtistCell(
                        artist.id,
                        resources.getQuantityString(R.plurals.home_artist_cell_tracks_count, trackCount, trackCount),
                        artist.primaryName,
                        artist,
                        ArtistImage(artist.primaryName),
                        resources.getString(R.string.transition_name_artist) + artist.id
                    )
                }
        }
}
