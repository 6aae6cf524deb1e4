package app.core

/** Pairs each source with its tag data, skipping sources that have none. */
class TagMapTransform<T, R>(val valuesByKey: Map<String, TagsUpdatingData>) :
    ItemVisitor<List<MediaSource>, Map<MediaSource, TagsUpdatingData>> {
    override fun transform(sources: List<MediaSource>): Map<MediaSource, TagsUpdatingData> {
        // LinkedHashMap keeps the result in the order of the sources.
        val result = LinkedHashMap<MediaSource, TagsUpdatingData>()
        for (item in sources) {
            // Data is keyed by absolute path. Sources whose path is missing are left out.
            val tag = valuesByKey[item.getAbsolutePath()]
            if (tag != null) {
                result[item] = tag
            }
        }
        return result
    }
}
