package app.core

import io.reactivex.Observable

/**
 * Keeps the device's media library in step with the files on disk: entries of files that are gone
 * are dropped, the remaining files are scanned again.
 */
interface MissingFileDeleter {

    fun deleteMissingFiles(vararg path: String)

    fun filterExisting(paths: Set<String>): Observable<ItemListState>
}
