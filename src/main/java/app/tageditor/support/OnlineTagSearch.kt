package app.tageditor.support

import app.core.TagMatch
import app.core.TagSearchApi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The online tag search of a track: asks every source at once for the same params and joins what
 * they find, in the order they answer. A source that fails adds nothing.
 */
class OnlineTagSearch(
    private val sources: List<TagSearchApi>,
    private val connectivity: Connectivity,
    private val services: OnlineServices
) {

    fun isOffline(): Boolean = connectivity.isOffline()

    fun search(params: SearchParams): List<TagMatch> =
        Single.merge(sources.map { source ->
            source.searchTags(params.artist, params.album, params.title)
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(emptyList())
        })
            .toList()
            .map { it.flatten() }
            .blockingGet()

    fun downloadCoverArt(url: String): ByteArray? = services.download(url)
}
