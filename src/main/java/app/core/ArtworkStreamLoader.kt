/*
 * Feeds cached cover-art bytes, keyed by the model's absolute path, to a fetcher callback as a
 * stream.
 */
package app.core

import java.io.ByteArrayInputStream
import java.io.InputStream

class ArtworkStreamLoader(
    val model: CoverArt,
    val diskCache: ArtworkFileLoader,
) : StreamFetcher() {

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream?>
    ) {
        val bytes = diskCache.loadPath(model.absolutePath)
            ?.bytes
        // A missing entry, or an entry with no bytes, is passed on as null data.
        if (bytes == null) {
            callback.onDataReady(null)
        } else {
            val bais = ByteArrayInputStream(bytes)
            callback.onDataReady(bais)
        }
    }
}
