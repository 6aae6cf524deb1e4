package app.core

import android.content.res.Resources
import com.evrizo.chuprin.tageditor.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The library's music tracks inside the folders whitelist, emitted again whenever the media
 * library or the whitelist changes.
 */
fun TrackQueries.observeLibraryTracks(whitelist: FolderWhitelistSettings): Observable<List<TrackData>> =
    whitelist.foldersWhitelist.observer
        .distinctUntilChanged()
        .switchMap { folders ->
            contentSource.observeQuery(selectionForFilter(TrackFilter2.ALL_TRACKS, folders), mapper::readSong)
                .toObservable()
                .map { tracks -> tracks.filterNotNull() }
        }

/**
 * Shows the library's tracks inside [whitelist] as the [cells] made of them for the list's stored
 * sort, again on each change of either; no cells show the list's empty message.
 */
fun HomeListPresenter<ListData>.showLibraryTracks(
    queries: TrackQueries,
    whitelist: FolderWhitelistSettings,
    sorting: SortingPreferences<MarkerInterface>,
    cells: (List<TrackData>, SortingParams<MarkerInterface>) -> List<Item>
): Disposable =
    Observable.combineLatest(queries.observeLibraryTracks(whitelist), sorting.params,
        BiFunction<List<TrackData>, SortingParams<MarkerInterface>, List<Item>> { tracks, params -> cells(tracks, params) })
        .map { items ->
            if (items.isEmpty()) createListData(listOf(createZeroDataInfo()))
            else HomeListData(items, false, getCellsCountSubtitle(items.size))
        }
        .subscribeOn(Schedulers.io())
        .subscribe({ setListData(it) }, Timber::e)

/**
 * The cell of [track] in a tracks list, with [additionalInfo] as its section name.
 */
fun trackCell(track: TrackData, resources: Resources, additionalInfo: String?): TrackCell = TrackCell(
    track.trackId, track.title, track.artist, track.album, null, track, track.absolutePath,
    CoverArt.create(track), resources.getString(R.string.transition_name_track) + track.trackId, additionalInfo
)
