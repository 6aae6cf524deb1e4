/*
 * Turns the current row of a MediaStore audio cursor into a TrackData, or null when the row is
 * unusable. readSong reads whatever position the cursor is on, so the caller moves the cursor
 * first. On API 30 and above, the content URI base depends on the row's volume and is cached in a
 * companion map shared by every mapper instance. On older versions it is the fixed external audio
 * URI.
 */
package app.core

import android.annotation.SuppressLint
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("Range", "InlinedApi")
class AudioCursorMapper {

    companion object {
        /**
         * Maps a volume name to its audio content URI, so getContentUri runs once per volume;
         * ConcurrentHashMap lets mappers on several threads share it.
         */
        val volumeUris = ConcurrentHashMap<String, Uri>()
    }

    fun readSong(data: Cursor): TrackData? {
        return data.run {
            val path = getString(getColumnIndex(MediaStore.MediaColumns.DATA))
            // Skips rows whose path is null, empty or no longer on disk.
            if (path.isNullOrEmpty() || !File(path).exists()) return null
            val id = getLong(getColumnIndex(MediaStore.Audio.Media._ID))
            // An id of -1 also rejects the row.
            if (id == -1L) return null
            // dateAdded is stored in seconds and multiplied to milliseconds. A TRACK value of 2005
            // gives trackNumber 5 and discNumber 2.
            TrackData(
                uri = run {
                    val base =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // The volume name is read per row, because rows from one cursor can
                            // come from different volumes.
                            val volume = data.getString(data.getColumnIndex(MediaStore.MediaColumns.VOLUME_NAME))
                            volumeUris.getOrPut(volume) {
                                MediaStore.Audio.Media.getContentUri(volume)
                            }
                        } else {
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                    // Appending id 42 to the volume base gives that base followed by /42.
                    ContentUris.withAppendedId(base, id).toString()
                },
                year = getInt(getColumnIndex(MediaStore.Audio.AudioColumns.YEAR)),
                fileSize = getLong(getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)),
                albumId = getLong(getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)),
                duration = getInt(getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)),
                artistId = getLong(getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID)),
                title = getString(getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)) ?: "",
                album = getString(getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)) ?: "",
                artist = getString(getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)) ?: "",
                dateModified = getLong(getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)),
                dateAdded =
                getLong(getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)) * 1000L,
                trackId = id,
                path = path,
                // TRACK holds the disc number times 1000 plus the track number.
                trackNumber = getInt(getColumnIndex(MediaStore.Audio.AudioColumns.TRACK)) % 1000,
                discNumber = getInt(getColumnIndex(MediaStore.Audio.AudioColumns.TRACK)) / 1000
            )
        }
    }
}
