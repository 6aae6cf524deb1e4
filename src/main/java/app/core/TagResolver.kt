package app.core

class TagResolver(val resolver : ResourceProvider) {

    operator fun invoke(valueCount: Int, trackCount: Int, resId: Int, snapshot: TagSnapshot, field: TagField): ValuePair3<TagField, String> {
        // differing counts, or none at all, are described by a quantity string
        val text = if (valueCount != trackCount) {
            resolver.getQuantityString(resId, valueCount)
        } else if (valueCount == 0 && trackCount == 0) {
            resolver.getQuantityString(resId, valueCount)
        } else {
            // Equal nonzero counts, such as 4 and 4, show the stored field value, or empty if it
            // is missing.
            snapshot.values[field] ?: ""
        }
        return ValuePair3(field, text)
    }
}
