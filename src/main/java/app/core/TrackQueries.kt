/*
 * Builds MediaStore audio queries and runs them to load tracks. selectionForFilter picks a
 * selection for a TrackFilter2, and appendFilter narrows it to paths containing any given
 * fragment. queryFor then wraps the selection as a UriRequest over external audio with
 * QUERY_COLUMNS. loadTracks and loadTracksAsync run such a request through CursorQueryHelper and
 * map each row with AudioCursorMapper, dropping null results; the async form defers the work into
 * a Single.
 */
package app.core

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.DatabaseUtils
import android.os.Build
import android.provider.MediaStore
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@SuppressLint("InlinedApi")
class TrackQueries(val contentSource: CursorQueryHelper, val mapper: AudioCursorMapper) {
    companion object {
        val BASE_COLUMNS = listOf(
                MediaStore.Audio.Media.IS_MUSIC,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED)

        /**
         * VOLUME_NAME is requested only on API 30 (R) and later, so older devices query
         * BASE_COLUMNS alone.
         */
        val QUERY_COLUMNS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BASE_COLUMNS + MediaStore.Audio.Media.VOLUME_NAME
        } else {
            BASE_COLUMNS
        }
    }

    fun selectionForFilter(filter: TrackFilter2, set: Set<String>): UriRequest = when (filter) {
        TrackFilter2.ALL_TRACKS -> {
            queryFor(appendFilter(set, "${MediaStore.Audio.Media.IS_MUSIC} != 0"))
        }
        // A row counts as tagged when artist, title and album are all known and the album is
        // neither 'Music' nor 'Download'. ONLY_UNTAGGED below uses the negated condition, written
        // as ORed equalities.
        TrackFilter2.ONLY_TAGGED -> {
            queryFor(appendFilter(set, "${MediaStore.Audio.Media.IS_MUSIC} != 0 AND " +
                    "(${MediaStore.Audio.Media.ARTIST} != '<unknown>' AND " +
                    "${MediaStore.Audio.Media.TITLE} != '<unknown>' AND " +
                    "${MediaStore.Audio.Media.ALBUM} != '<unknown>' AND " +
                    "${MediaStore.Audio.Media.ALBUM} != 'Music' AND " +
                    "${MediaStore.Audio.Media.ALBUM} != 'Download' " +
                    ")"))
        }
        TrackFilter2.ONLY_UNTAGGED -> {
            queryFor(appendFilter(set, "${MediaStore.Audio.Media.IS_MUSIC} != 0 AND " +
                    "(${MediaStore.Audio.Media.ARTIST} == '<unknown>' OR " +
                    "${MediaStore.Audio.Media.TITLE} == '<unknown>' OR " +
                    "${MediaStore.Audio.Media.ALBUM} == '<unknown>' OR " +
                    "${MediaStore.Audio.Media.ALBUM} == 'Music' OR " +
                    "${MediaStore.Audio.Media.ALBUM} == 'Download' " +
                    ")"))
        }
    }

    /**
     * Places the result of QuestionMarkMapper for each path, comma-separated, inside the IN list,
     * so the paths themselves must be bound as selection arguments in the same order. An empty
     * collection yields "IN ()".
     */
    fun selectionForPaths(collection: Collection<String>): String {
        return "${MediaStore.Audio.Media.IS_MUSIC} != 0 AND " +
                "${MediaStore.Audio.Media.DATA} IN " +
                "(${collection.joinToString(separator = ",", transform = QuestionMarkMapper::invoke)})"
    }

    /**
     * Adds one `_data LIKE` condition per entry of [set], joined with OR, to the selection [s].
     */
    fun appendFilter(set: Set<String>, s: String): String {
        // With no path fragments the selection is returned unchanged.
        if (set.isEmpty()) {
            return s
        }
        return "$s AND (" + set.joinToString(separator = " OR ", transform = PathFilterClause::invoke) + ")"
    }

    fun queryFor(s: String): UriRequest {
        return UriRequest.Batch(s, uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tags = QUERY_COLUMNS)
    }

    /**
     * Runs the query synchronously on the calling thread.
     */
    fun loadTracks(request: UriRequest): List<MediaTrack> {
        return CursorQueryHelper.queryList(
                contentSource,
                request,
                CursorTrackMapperSync(mapper)::invoke).filterNotNull()
    }

    /**
     * fromCallable delays the query until subscription, and each new subscription runs it again.
     */
    fun loadTracksAsync(request: UriRequest): Single<List<MediaTrack>> {
        // The query runs on the io scheduler.
        return Single.fromCallable {
                CursorQueryHelper.queryList(
                        contentSource,
                        request,
                        CursorTrackMapper(mapper)::invoke).filterNotNull()
        }.subscribeOn(Schedulers.io())
    }


    /**
     * Wraps the fragment in % wildcards and escapes it as an SQL string literal, so quotes in a
     * path stay inside the literal; % or _ in the fragment still act as LIKE wildcards.
     */
    object PathFilterClause : UnaryFunction<String, String> {
        override operator fun invoke(p1: String): String {
            @Suppress("DEPRECATION") return "${MediaStore.Audio.Media.DATA} LIKE ${DatabaseUtils.sqlEscapeString("%" + p1 + "%")}"
        }
    }
}

/**
 * Casts the row object to Cursor and reads one track from its current position.
 */
class CursorTrackMapperSync(private val mapper: AudioCursorMapper) : UnaryFunction<Any?, TrackData?>
{
    override operator fun invoke(p1: Any?): TrackData? {
        val cursor = p1 as Cursor
        return mapper.readSong(cursor)
    }
}

/**
 * Performs the same mapping as CursorTrackMapperSync; loadTracksAsync uses this one.
 */
class CursorTrackMapper(private val mapper: AudioCursorMapper) : UnaryFunction<Any?, TrackData?>
{
    override operator fun invoke(p1: Any?): TrackData? {
        val cursor = p1 as Cursor
        return mapper.readSong(cursor)
    }
}
