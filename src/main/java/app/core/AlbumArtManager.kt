/*
 * Writes year and track-number tag changes back to MediaStore and supplies locations for cached
 * album art. applyTagUpdates turns each track and its tag data into at most one update on the
 * external audio table. It then sends all of them in one applyBatch call, catching any error and
 * logging it only when the log level is above zero. thumbnailDirectory creates the cover cache
 * folder and its .nomedia marker when it finds the folder missing. createDeleteOperation only
 * builds a delete for one album art row, and the caller must apply it.
 */
package app.core

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.AUTHORITY
import android.provider.MediaStore.Audio.AudioColumns.TRACK
import android.provider.MediaStore.Audio.AudioColumns.YEAR
import java.io.File
import java.io.IOException

class AlbumArtManager(val contentResolver: ContentResolver) {
    /**
     * Base for album art rows; createDeleteOperation appends the album id, so id 7 gives
     * .../albumart/7.
     */
    val albumArtUri = Uri.parse("content://media/external/audio/albumart")

    /**
     * Provides [File] that represents local MediaStore directory for cached album art. The returned
     * file does not necessarily exist or may have no access rights.
     *
     * @return [File] that represents local device cache for album arts.
     */
    val thumbnailDirectory: File
        get() {
            val file = File(Environment.getExternalStorageDirectory(), "Android/data/com.android.providers.media/albumthumbs/")
            if (!file.exists()) {
                file.mkdirs()
                try {
                    // The .nomedia marker is only attempted when the folder was missing; an
                    // existing folder is returned as it is.
                    File(file, ".nomedia").createNewFile()
                } catch (e: IOException) {
                    if (AppLogger.level() > 0) {
                        AppLogger.logger.log(e, "Unable to create directory for cover arts")
                    }
                }
            }

            return file
        }

    fun applyTagUpdates(tracks: List<ValuePair3<MediaTrack, TagsUpdatingData>>) {
        if (tracks.isEmpty()) {
            return
        }

        val ops = ArrayList<ContentProviderOperation>()
        for ((first, second) in tracks) {
            val track = first
            val data = second

            var trackValues: ContentValues? = null
            // Only the YEAR and TRACK_NUMBER keys are read, so a map holding neither ends with
            // zero values and the track is skipped below.
            if (!data.tagFieldValues.isEmpty()) {
                trackValues = ContentValues()
                // an empty value clears the column, a missing value leaves it untouched
                val year = data.tagFieldValues[Key.YEAR]
                if (year != null) {
                    if (year.isEmpty()) trackValues.putNull(YEAR) else trackValues.put(YEAR, year)
                }
                val trackNumber = data.tagFieldValues[Key.TRACK_NUMBER]
                if (trackNumber != null) {
                    if (trackNumber.isEmpty()) trackValues.putNull(TRACK) else trackValues.put(TRACK, trackNumber)
                }

                if (trackValues.size() <= 0) {
                    trackValues = null
                }
            }

            var operation: ContentProviderOperation? = null
            if (trackValues != null) {
                // The row URI is the audio table plus the track id, so id 42 gives
                // .../audio/media/42.
                operation = ContentProviderOperation.newUpdate(
                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.id))
                        .withValues(trackValues)
                        .build()
            }

            operation?.run { ops.add(this) }
        }

        if (ops.isNotEmpty()) {
            if (AppLogger.level() > 0) {
                ops.size
            }
            try {
                // One call commits every queued update; a failure is swallowed, so the caller
                // never sees it.
                contentResolver.applyBatch(AUTHORITY, ops)
            } catch (t: Throwable) {
                if (AppLogger.level() > 0) {
                    AppLogger.logger.log(t, "An error occurred while batch updating tracks in MediaStore")
                }
            }
        }
    }

    fun createDeleteOperation(albumId: Long): ContentProviderOperation {
        return ContentProviderOperation.newDelete(ContentUris.withAppendedId(albumArtUri, albumId)).build()
    }
}
