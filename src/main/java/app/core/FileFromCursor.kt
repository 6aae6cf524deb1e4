package app.core

import android.database.Cursor
import java.io.File

class FileFromCursor {

    /**
     * Creates a [MediaFile] from a [cursor].
     *
     * If the underlying file does not exist, `null` is returned.
     */
    fun fromCursor(cursor: Cursor): MediaFile? {
        // Throws IllegalArgumentException when the cursor has no "_data" column, rather than
        // returning null.
        val path = cursor.getString(cursor.getColumnIndexOrThrow("_data"))

        if (!File(path).exists()) {
            return null
        }

        return MediaFile(path)
    }
}
