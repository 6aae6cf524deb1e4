package com.evrizo.chuprin.tageditor.app.home.lists.albums.view

import android.content.res.Resources
import app.core.Album
import app.core.CoverArt
import app.core.FolderWhitelistSettings
import app.core.HomeAlbumCell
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
 * The albums tab: the library's tracks grouped by album id, one cell per album sorted by album
 * name, each shown by its most recently modified track.
 */
class HomeAlbumsListViewModel(
    val resources: Resources,
    private val whitelist: FolderWhitelistSettings,
    private val queries: TrackQueries
) : HomeListPresenter<ListData>(resources) {

    override fun createCurrentScreen(): Disposable =
        queries.observeLibraryTracks(whitelist)
            .map { tracks ->
                val cells = tracks.groupBy { it.albumId }
                    .map { (id, albumTracks) -> Album(id, albumTracks) }
                    .sortedBy { it.topTrack.album.orEmpty().lowercase() }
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
                if (cells.isEmpty()) createListData(listOf(createZeroDataInfo()))
                else HomeListData(cells, false, getCellsCountSubtitle(cells.size))
            }
            .subscribeOn(Schedulers.io())
            .subscribe(::setListData, Timber::e)
}
