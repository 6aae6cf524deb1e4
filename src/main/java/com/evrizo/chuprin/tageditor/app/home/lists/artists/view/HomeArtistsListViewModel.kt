package com.evrizo.chuprin.tageditor.app.home.lists.artists.view

import android.content.res.Resources
import app.core.Album
import app.core.Artist
import app.core.ArtistImage
import app.core.FolderWhitelistSettings
import app.core.HomeArtistCell
import app.core.HomeListData
import app.core.HomeListPresenter
import app.core.ListData
import app.core.TrackQueries
import app.core.observeLibraryTracks
import com.evrizo.chuprin.tageditor.R
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The artists tab: the library's tracks grouped by artist id (and each artist's by album), one
 * cell per artist sorted by name, with the artist's track count as caption.
 */
class HomeArtistsListViewModel(
    val resources: Resources,
    private val whitelist: FolderWhitelistSettings,
    private val queries: TrackQueries
) : HomeListPresenter<ListData>(resources) {

    override fun createCurrentScreen(): Disposable =
        queries.observeLibraryTracks(whitelist)
            .map { tracks ->
                val cells = tracks.groupBy { it.artistId }
                    .map { (id, artistTracks) ->
                        Artist(id, artistTracks.groupBy { it.albumId }.map { (albumId, albumTracks) -> Album(albumId, albumTracks) })
                    }
                    .sortedBy { it.primaryName.lowercase() }
                    .map { artist ->
                        val trackCount = artist.albumEntries.size
                        HomeArtistCell(
                            artist.id,
                            resources.getQuantityString(R.plurals.home_artist_cell_tracks_count, trackCount, trackCount),
                            artist.primaryName,
                            artist,
                            ArtistImage(artist.primaryName),
                            resources.getString(R.string.transition_name_artist) + artist.id
                        )
                    }
                if (cells.isEmpty()) createListData(listOf(createZeroDataInfo()))
                else HomeListData(cells, false, getCellsCountSubtitle(cells.size))
            }
            .subscribeOn(Schedulers.io())
            .subscribe(::setListData, Timber::e)
}
