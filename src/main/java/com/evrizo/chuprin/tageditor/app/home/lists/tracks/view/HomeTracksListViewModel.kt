package com.evrizo.chuprin.tageditor.app.home.lists.tracks.view

import android.content.res.Resources
import app.core.FolderWhitelistSettings
import app.core.HomeListPresenter
import app.core.HomeListData
import app.core.ListData
import app.core.MarkerInterface
import app.core.SortOrder
import app.core.SortingParams
import app.core.SortingPreferences
import app.core.TrackCell
import app.core.TrackData
import app.core.TrackFilter2
import app.core.TrackFilterSetting
import app.core.TrackQueries
import app.core.trackCell
import app.core.TrackSortCriterion
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The tracks tab: the library's tracks, as the stored filter and the folders whitelist select
 * them, as track cells sorted by the list's stored criterion and direction. The list follows the
 * media library, the filter, the whitelist and the sort as they change.
 */
class HomeTracksListViewModel(
    val resources: Resources,
    val settings: TrackFilterSetting,
    private val whitelist: FolderWhitelistSettings,
    private val queries: TrackQueries,
    private val sorting: SortingPreferences<MarkerInterface>
) : HomeListPresenter<ListData>(resources) {

    /**
     * The stored filter; an unknown stored value reads as ALL_TRACKS.
     */
    val filterType: TrackFilter2 get() = settings.parseFilteringType(settings.filteringType.value)

    fun setFilterType(type: TrackFilter2) {
        settings.filteringType.value = type.name
    }

    override fun createCurrentScreen(): Disposable {
        val filters = settings.filteringType.observer.map(settings::parseFilteringType)
        return Observable.combineLatest(filters, whitelist.foldersWhitelist.observer,
            BiFunction<TrackFilter2, Set<String>, Pair<TrackFilter2, Set<String>>> { filter, folders -> filter to folders })
            .distinctUntilChanged()
            .switchMap { (filter, folders) ->
                queries.contentSource.observeQuery(queries.selectionForFilter(filter, folders), queries.mapper::readSong)
                    .toObservable()
                    .map { tracks -> filter to tracks.filterNotNull() }
            }
            // A changed sort re-sorts the loaded tracks.
            .let { loaded ->
                Observable.combineLatest(loaded, sorting.params,
                    BiFunction<Pair<TrackFilter2, List<TrackData>>, SortingParams<MarkerInterface>, Pair<TrackFilter2, List<TrackData>>> { (filter, tracks), params ->
                        filter to sortTracks(tracks, params)
                    })
            }
            .map { (filter, tracks) -> filter to tracks.map(::toCell) }
            // A changed filter shows its list from the top instead of diffing it into the old one.
            .scan(Triple<TrackFilter2?, Boolean, List<TrackCell>>(null, false, emptyList())) { previous, (filter, cells) ->
                Triple(filter, previous.first != null && previous.first != filter, cells)
            }
            .skip(1)
            .map { (_, reset, cells) ->
                if (cells.isEmpty()) createListData(listOf(createZeroDataInfo()))
                else HomeListData(cells, reset, getCellsCountSubtitle(cells.size))
            }
            .subscribeOn(Schedulers.io())
            .subscribe(::setListData, Timber::e)
    }

    private fun sortTracks(tracks: List<TrackData>, params: SortingParams<MarkerInterface>): List<TrackData> {
        val comparator: Comparator<TrackData> = when (params.criteria) {
            TrackSortCriterion.ALBUM_NAME -> compareBy { it.album.orEmpty().lowercase() }
            TrackSortCriterion.ARTIST_NAME -> compareBy { it.artist.orEmpty().lowercase() }
            TrackSortCriterion.DATE_ADDED -> compareBy { it.dateAdded }
            TrackSortCriterion.YEAR -> compareBy { it.year }
            else -> compareBy { it.title.orEmpty().lowercase() }
        }
        return tracks.sortedWith(if (params.direction == SortOrder.DESCENDING) comparator.reversed() else comparator)
    }

    private fun toCell(track: TrackData): TrackCell =
        trackCell(track, resources, track.title?.firstOrNull()?.uppercase().orEmpty())
}
