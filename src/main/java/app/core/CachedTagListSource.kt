/*
 * Wraps a MetadataSource built from the given TrackMetadata and memoises one CacheEntry per
 * TableColumn in a cache created from the title, so repeated lookups reuse the same entry.
 */
package app.core

internal class CachedTagListSource(mediaScanner: TrackMetadata) : EntityRepository {

    val source = MetadataSource(mediaScanner, TypeParameterResolver.NullResolver, PayloadHolder(null))
    val cache = mediaScanner.title.createCache()

    fun getCachedEntry(path: TableColumn): CacheEntry? {
        val entry = source.lookup.finder.getItem(path)

        // An entry is cached only when the finder yields an item, so misses return null and leave
        // the cache untouched.
        return if (entry != null) {
            cache.getOrPut(path) {
                CacheEntry(source, entry)
            }
        } else {
            null
        }
    }

    override fun filterItems(item: TableColumn, operator: (TableColumn) -> Boolean): Collection<TableColumn> {
        return getCachedEntry(item)?.items?.invoke().orEmpty()
    }

    override fun getItems(item: TableColumn): List<CacheEntry> {
        return getCachedEntry(item)?.let { listOf(it) } ?: emptyList()
    }
}
