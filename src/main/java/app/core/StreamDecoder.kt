/*
 * Turns an artist image request into a cache entry keyed by artist name, whose fetcher receives
 * the requested size and options together with the wrapped decoder, encoder and disk cache.
 */
package app.core

import java.io.InputStream

class StreamDecoder(
    val innerDecoder: CacheEntry<FileKey, InputStream>,
    val encoder: StringMapper,
    val diskCache: RenamingScreenState,
) : CacheEntry<ArtistImage, InputStream> {

    /**
     * Every artist image model is accepted, so this decoder never declines one.
     */
    override fun handles(model: ArtistImage): Boolean = true

    override fun decode(
        model: ArtistImage,
        width: Int,
        height: Int,
        options: LoadParams,
    ): CacheEntry.Entry<SourceKey, InputStream> {
        val image = model
        // Only the artist name goes into the key; width, height and options reach only the
        // fetcher, so requests at different sizes get keys built from the same value.
        return CacheEntry.Entry(
            key = SourceKey(image.artistName),
            fetcher =
                ArtworkDataFetcher(
                    width = width,
                    height = height,
                    options = options,
                    image = image,
                    innerDecoder = innerDecoder,
                    encoder = encoder,
                    diskCache = diskCache,
                ),
        )
    }
}
