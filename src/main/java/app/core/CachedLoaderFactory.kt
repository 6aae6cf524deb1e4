package app.core

import java.io.InputStream

/**
 * Factory that builds a [StreamDecoder] for [ArtistImage] models from the given providers.
 */
internal class CachedLoaderFactory(
    private val modelCache: Provider<RenamingScreenState>,
    private val keyCache: Provider<StringMapper>
) : Cache {

    override fun load(key: CacheKey): CacheEntry<ArtistImage, InputStream> {
        // Both providers are queried on every load, so each StreamDecoder gets values fetched for
        // that call.
        val keyTracking = keyCache.get()
        val modelTracking = modelCache.get()
        val modelLoader = key.getEntry(StreamData::class.java, InputStream::class.java)
        return StreamDecoder(modelLoader, keyTracking, modelTracking)
    }

    /**
     * Empty because load keeps nothing between calls.
     */
    override fun clear() {}
}
