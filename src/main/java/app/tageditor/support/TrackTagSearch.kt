package app.tageditor.support

import app.core.TagField
import app.core.TagMatch
import com.evrizo.chuprin.tageditor.R
import java.util.concurrent.ExecutorService

/**
 * The online tag search of the track editing screen: automatic (with the track's title, artist and
 * album), manual (with the params the user edits in the search-params dialog), and for cover art
 * only (the cover art menu's search). The matches are listed in the matches dialog; the one picked
 * goes to [apply] with its tags (none in cover-art mode) and its downloaded cover art. The automatic
 * search also gives the track's file ([path]) for the search by its fingerprint.
 */
class TrackTagSearch(
    private val search: () -> OnlineTagSearch,
    private val worker: ExecutorService,
    private val params: () -> SearchParams,
    private val path: String,
    private val strings: (Int) -> String,
    private val send: (TrackEditingEvent) -> Unit,
    private val apply: (Map<TagField, String>, ByteArray?) -> Unit
) {

    private var matches: List<TagMatch> = emptyList()
    private var labels: List<String> = emptyList()

    /**
     * Handles the search intents; false for any other intent.
     */
    fun handle(intent: TrackEditingIntent): Boolean {
        when (intent) {
            TrackEditingIntent.UserAction.AutomaticSearchClicked -> ifOnline { start(params(), RC_TAGS, path) }
            TrackEditingIntent.UserAction.ManualSearchClicked ->
                ifOnline { send(TrackEditingEvent.ShowDialog.TagMatchesSearchParams(params())) }
            is TrackEditingIntent.DialogResult.TagMatchesSearchParamsChanged -> start(intent.params, RC_TAGS)
            is TrackEditingIntent.DialogResult.CoverArtsSearchParamsChanged -> start(intent.params, RC_COVER_ARTS)
            is TrackEditingIntent.DialogResult.TagSearchResult -> pick(intent.data)
            else -> return false
        }
        return true
    }

    /** The cover art menu's automatic search. */
    fun searchCoverArts() = ifOnline { start(params(), RC_COVER_ARTS) }

    /** The cover art menu's manual search. */
    fun editCoverArtsQuery() = ifOnline { send(TrackEditingEvent.ShowDialog.CoverArtsSearchParams(params())) }

    private fun ifOnline(action: () -> Unit) {
        if (search().isOffline()) send(TrackEditingEvent.ShowMessage(R.string.error_no_internet_connection_message))
        else action()
    }

    private fun start(params: SearchParams, requestCode: String, path: String? = null) = worker.execute {
        val found = search().search(params, path)
            .filter { requestCode == RC_TAGS || !it.primaryCoverArtUrl.isNullOrEmpty() }
        matches = found
        labels = found.mapIndexed { index, match -> "${index + 1}. ${match.label()}" }
        if (found.isEmpty()) {
            send(TrackEditingEvent.ShowMessage(R.string.tag_matches_search_empty_message))
        } else {
            val title = strings(R.string.tag_matches_search_title)
            send(TrackEditingEvent.ShowDialog.Matches(MatchesDialog.Args(title, labels.map { DialogRequestData(requestCode, it) })))
        }
    }

    private fun pick(data: DialogRequestData) {
        val match = matches.getOrNull(labels.indexOf(data.value)) ?: return
        worker.execute {
            val tags = if (data.requestCode == RC_TAGS) {
                match.toFieldMap(TagField.VALUES.toList()).mapNotNull { (field, value) -> value?.let { field to it } }.toMap()
            } else {
                emptyMap()
            }
            val coverArt = match.primaryCoverArtUrl?.takeIf { it.isNotEmpty() }?.let { search().downloadCoverArt(it) }
            apply(tags, coverArt)
        }
    }

    private companion object {
        const val RC_TAGS = "RC_TAG_MATCHES_SEARCH"
        const val RC_COVER_ARTS = "RC_COVER_ARTS_SEARCH"
    }
}
