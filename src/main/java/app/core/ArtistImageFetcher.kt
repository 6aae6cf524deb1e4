/*
 * Gets album art for a track: it builds the media-store album-art content URI from the model's
 * album id and asks the URI loader for a fetcher. When the loader supplies one, that fetcher is
 * kept and the load is passed to it. Later cleanup and cancel calls reach only that kept fetcher,
 * so they do nothing before a load has succeeded.
 */
package app.core

import android.content.ContentUris
import android.net.Uri

import java.io.InputStream

class ArtistImageFetcher constructor(
    val width: Int,
    val height: Int,
    val options: LoadParams,
    val model: FullFileReference,
    val uriLoader: CacheEntry<Uri?, InputStream?>
) : StreamFetcher() {

    var fetcher: DataFetcher<InputStream?>? = null

    companion object {
        val ALBUM_ART_URI: Uri = Uri.parse("content://media/external/audio/albumart")
    }

    override fun cleanup() {
        val dataFetcher = fetcher
        dataFetcher?.cleanup()
    }

    override fun cancel() {
        val dataFetcher = fetcher
        dataFetcher?.cancel()
    }

    override fun loadData(priority: Priority, callback: DataFetcher.Callback<in InputStream?>) {

        val albumArtUri = ContentUris.withAppendedId(ALBUM_ART_URI, model.albumId)
        val loadResult = uriLoader.load(albumArtUri, width, height, options)
        if (loadResult != null) {
            val dataFetcher = loadResult.value
            if (dataFetcher != null) {
                fetcher = dataFetcher
                dataFetcher.loadData(priority, callback)
                return
            }
        }
        // Reached when the loader returns null or a result with no fetcher, so the callback always
        // gets either a delegated load or this failure.
        callback.onLoadFailed(Exception("Unable to load artist image url"))
    }
}
