package app.core

import io.reactivex.Observable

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
