/*
 * Analytics event for editing tags from batch tag search, sending the total and saved track counts
 * as parameters.
 */
package app.core

class EditTagsFromBatchSearchEvent(totalTracks: Int, savedTracks: Int) : AnalyticsEvent() {

    override val params: Map<String, Any?> =
        mapOfPairs(
            Pair("total_tracks", totalTracks),
            Pair("saved_tracks", savedTracks),
        )

    override fun eventName(): String = "edit_tags_from_batch_tag_search"
}
