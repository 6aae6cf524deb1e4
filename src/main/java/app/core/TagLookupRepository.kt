/*
 * Reads tags for each path on the IO scheduler and collects the results into a single list.
 */
package app.core

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class TagLookupRepository(private val source: FileLoader) {

    fun lookupTags(paths: List<String>): Single<List<AudioFileTags>> {
        return Observable.fromIterable(paths)
            .flatMapMaybe<AudioFileTags>(
                { path: String ->
                    val file = runCatching { source.loadPath(path) }.getOrNull()
                    // Load failures, read failures and null results all become empty Maybes, so
                    // that path is dropped and the list can be shorter than paths.
                    val tags = runCatching { file?.readTags(FlagPair.ALL_SET) }.getOrNull()
                    if (tags != null) Maybe.just(tags) else Maybe.empty()
                },
                false
            )
            .toList(paths.size)
            .subscribeOn(Schedulers.io())
    }
}
