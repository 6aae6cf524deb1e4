/*
 * Result of a batch tag search for one track: raw tags, candidate matches, chosen match.
 */
package app.core

data class BatchTagSearchTrackWithChosenTagMatch(
    val trackWithRawTags: AnnotatedItem?,
    val tagMatches: List<TagMatch>?,
    val chosenTagMatch: TagMatchChoice?
)
