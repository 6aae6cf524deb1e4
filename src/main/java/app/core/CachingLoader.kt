/*
 * Loads the changelog once per version and selects that version on the source every call.
 */
package app.core

import io.reactivex.Maybe
import java.util.Objects

class CachingLoader(val source: ObservableSetting, val cache: Registry2) {

    fun load(version: Version): Maybe<TagName2> {
        source.setSelection(version)
        // A version already read yields an empty Maybe, so the changelog is shown once.
        if (cache.isRead(version)) {
            return Maybe.empty()
        }

        cache.markRead(version)
        val result = cache.loadChangelog()
        Objects.requireNonNull(result)
        return result.toMaybe()
    }
}
