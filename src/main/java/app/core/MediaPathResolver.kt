/*
 * Resolves a content Uri or a MediaStore audio id to a file path through the content resolver.
 * getPath first reads the DATA column from the Uri. If that is empty, it reads the document id,
 * and for ids starting with "audio" it looks up the part after the colon in the external audio
 * table. A null cursor, no rows, a missing column or a null value each give an empty string
 * instead of an exception.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

class MediaPathResolver(
    val context: Context,
    val prefs: TagSearchDataSource
) {

    @SuppressLint("Recycle")
    fun getPathById(id: String): String {
        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            "${MediaStore.Audio.Media._ID} = ?",
            arrayOf(id), null
        ) ?: return ""

        // The cursor is closed by hand on this early return because use only covers the final
        // read.
        if (!cursor.moveToFirst()) {
            cursor.close()
            return ""
        }

        return cursor.use {
            val pathIndex = it.getColumnIndex(MediaStore.Audio.Media.DATA)
            it.getString(pathIndex) ?: ""
        }
    }

    @SuppressLint("Recycle")
    fun getPath(uri: Uri): String {
        val path = getColumnValue(uri, MediaStore.Audio.Media.DATA)
        if (path.isNotEmpty()) {
            return path
        }
        val documentId = getColumnValue(uri, DocumentsContract.Document.COLUMN_DOCUMENT_ID)
        if (documentId.isEmpty()) {
            return ""
        }
        // The check ignores case. The text after the first colon becomes the id, so "audio:42"
        // gives 42, and an id with no colon gives an empty id.
        if (!documentId.startsWith("audio", true)) {
            return ""
        }
        val trackId = documentId.substringAfter(":", "")
        return getPathById(trackId)
    }

    @SuppressLint("Recycle")
    fun getColumnValue(uri: Uri, columnName: String): String {
        val cursor = context.contentResolver.query(
            uri,
            arrayOf(columnName),
            null,
            null,
            null
        ) ?: return ""

        if (!cursor.moveToFirst()) {
            cursor.close()
            return ""
        }

        val index = cursor.getColumnIndex(columnName)
        // A negative index means the provider did not return the column, so the cursor is closed
        // and an empty string is returned.
        if (index >= 0) {
            return cursor.use { it.getString(index) ?: "" }
        }
        cursor.close()
        return ""
    }
}
