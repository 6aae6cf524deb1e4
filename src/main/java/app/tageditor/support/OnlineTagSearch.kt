package app.tageditor.support

import app.core.FingerprintMode
import app.core.TagMatch
import app.core.TagSearchApi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The online tag search of a track: asks every source at once for the same params and joins what
 * they find, in the order they answer. A source that fails adds nothing. With a file's path, the
 * search by its fingerprint joins in as the search mode says ([fingerprintMode]: the setting, or
 * disabled while the fingerprint feature is not bought).
 */
class OnlineTagSearch(
    private val sources: List<TagSearchApi>,
    private val connectivity: Connectivity,
    private val services: OnlineServices,
    private val fingerprint: FingerprintTagSearch? = null,
    private val fingerprintMode: () -> FingerprintMode = { FingerprintMode.FINGERPRINT_DISABLED }
) {

    fun isOffline(): Boolean = connectivity.isOffline()

    fun search(params: SearchParams, path: String? = null): List<TagMatch> {
        val byFingerprint = { fingerprint?.search(path!!)?.blockingGet().orEmpty() }
        return when (if (fingerprint == null || path == null) FingerprintMode.FINGERPRINT_DISABLED else fingerprintMode()) {
            FingerprintMode.FINGERPRINT_DISABLED -> searchTags(params)
            FingerprintMode.FINGERPRINT_ONLY -> byFingerprint()
            FingerprintMode.USE_FINGERPRINT_IF_NO_MATCHES -> searchTags(params).ifEmpty(byFingerprint)
            FingerprintMode.USE_FINGERPRINT_TOGETHER -> searchTags(params) + byFingerprint()
        }
    }

    private fun searchTags(params: SearchParams): List<TagMatch> =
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
