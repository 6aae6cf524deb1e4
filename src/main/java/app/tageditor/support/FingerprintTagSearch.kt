package app.tageditor.support

import app.core.EntryFactory
import app.core.FingerprintLookup
import app.core.LookupResult
import app.core.MusicBrainzApi
import app.core.RecordingSearchApi
import app.core.ReleaseListResponse
import app.core.SearchRecording
import app.core.TagMatch
import app.core.TagMatchMapper2
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * The search by a track's sound: fpcalc's fingerprint of the file, the recordings the fingerprint
 * lookup service knows for it (the best ones), and for each recording its releases and its
 * MusicBrainz entry (asked a second later), mapped to matches. A failed request adds nothing.
 */
class FingerprintTagSearch(
    private val lookup: FingerprintLookup,
    private val recordings: RecordingSearchApi,
    private val musicBrainz: MusicBrainzApi,
    private val clientKey: String,
    private val mapper: EntryFactory = EntryFactory()
) {

    fun search(path: String): Single<List<TagMatch>> =
        lookup.search(path).flatMap { result ->
            if (result !is LookupResult.Found) return@flatMap Single.just(emptyList<TagMatch>())
            recordings.searchRecordings(result.duration.toInt(), clientKey, result.fingerprint)
                .flatMap { response ->
                    val ids = response.bestRecordingIds
                    if (ids.isEmpty()) Single.just(emptyList())
                    else Single.zip(ids.map(::matches)) { lists -> lists.flatMap { @Suppress("UNCHECKED_CAST") (it as List<TagMatch>) } }
                }
        }.onErrorReturnItem(emptyList())

    private fun matches(recordingId: String): Single<List<TagMatch>> = Single.zip(
        musicBrainz.getReleases(recordingId).onErrorReturnItem(ReleaseListResponse()),
        musicBrainz.getRecording(recordingId).delaySubscription(1, TimeUnit.SECONDS).onErrorReturnItem(SearchRecording()),
        TagMatchMapper2(mapper)
    )
}
