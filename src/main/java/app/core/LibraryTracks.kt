package app.core

import android.content.res.Resources
import com.evrizo.chuprin.tageditor.R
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

/**
 * The cell of [track] in a tracks list, with [additionalInfo] as its section name.
 */
fun trackCell(track: TrackData, resources: Resources, additionalInfo: String?): TrackCell = TrackCell(
    track.trackId, track.title, track.artist, track.album, null, track, track.absolutePath,
    CoverArt.create(track), resources.getString(R.string.transition_name_track) + track.trackId, additionalInfo
)
