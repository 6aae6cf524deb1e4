/*
 * Chooses how cover art bytes are loaded: plain file references always read the file, while full
 * references follow the current loading-source setting and may go through the media store using
 * the Uri loader. Each choice gets its own cache key prefix.
 */
package app.core

import android.net.Uri
import java.io.InputStream

class MediaUriLoader(
    val context: FileLoader,
    val themePreference: RenamingScreenState,
    val fileLoader: CacheEntry<Uri, InputStream>
) : CacheEntry<CoverArt, InputStream> {

    /**
     * Accepts every CoverArt model.
     */
    override fun handles(model: CoverArt): Boolean {
        return true
    }

    /**
     * The "file_" prefix keeps file-read results apart from media-store results for the same
     * signature.
     */
    fun buildFileFetcher(coverArt: CoverArt): CacheEntry.LoadData<InputStream> = CacheEntry.LoadData(
        FileKey("file_${coverArt.signature}"),
        ArtworkStreamLoader(coverArt, context)
    )


    override fun buildLoadData(
        model: CoverArt,
        width: Int,
        height: Int,
        options: Options
    ): CacheEntry.LoadData<InputStream> {
        return when (model) {
            is CoverArt.PlainFileReference -> {
                buildFileFetcher(model)
            }
            is CoverArt.FullFileReference -> {
                // The setting is read at each call, so a change applies to the next load without
                // rebuilding this loader.
                when (themePreference.asObservable().value as CoverArtLoadingSource) {
                    CoverArtLoadingSource.FILE -> {
                        buildFileFetcher(model)
                    }
                    CoverArtLoadingSource.MEDIA_STORE -> {
                        CacheEntry.LoadData(
                            FileKey("media_store_${model.signature}"),
                            ArtistImageFetcher(width, height, options, model, fileLoader)
                        )
                    }
                }
            }
        }
    }
}
