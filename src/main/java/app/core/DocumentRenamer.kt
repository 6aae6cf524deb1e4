/*
 * Renames the file behind an ItemHandle to its name and reports success as a Boolean. The method
 * picks its mechanism by exact SDK level: one branch looks up a track by path and updates its
 * display name, the other finds a document URI and renames through the documents provider.
 */
package app.core

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract

/**
 * Renames a file through the content resolver on Android 11, otherwise through the documents provider.
 */
class DocumentRenamer constructor(
    callback: CleanupCallback,
    private val documents: Span,
    private val resolver: ContentResolver,
    private val finder: DocumentUriFinder
) : AbstractFileCleanupHandler(callback) {
    override fun tryDelete(file: ItemHandle): Boolean {
        // This is an equality check, so only API 30 takes this branch; both lower and higher
        // levels use the documents provider.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            // A path with no matching track returns false before any update is tried.
            val trackData = documents.findTrackByPath(file.file.absolutePath) ?: return false
            val uri = Uri.parse(trackData.uri)
            val contentValues = ContentValues()
            contentValues.put(DocumentsContract.Document.COLUMN_DISPLAY_NAME, file.name)
            // The row count from update is ignored, so this branch returns true once a track is
            // found.
            resolver.update(uri, contentValues, null)
            return true
        } else {
            // A null URI from the finder gives false with no rename attempted.
            val uri = finder.findUri(file.file)
            if (uri != null) {
                try {
                    // Any exception from renameDocument makes a found URI give false.
                    DocumentsContract.renameDocument(resolver, uri, file.name)
                } catch (e: Throwable) {
                    return false
                }
                return true
            }
            return false
        }
    }
}
