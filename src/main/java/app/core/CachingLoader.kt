package app.core

import java.util.Objects

class CachingLoader(val source: ObservableSetting, val cache: Registry2) {

    fun load(version: Version): BooleanResult<TagName2> {
        source.setSelection(version)
        // The selection changes even for cached versions; those get the empty result and are not
        // added again.
        if (cache.contains(version)) {
            @Suppress("UNCHECKED_CAST")
            return BooleanValues.EMPTY as BooleanResult<TagName2>
        }

        cache.add(version)
        val result = cache.result()
        Objects.requireNonNull(result)
        return if (result is FusedResultSource) result.toResult() else ResultSourceAdapter(result)
    }
}
