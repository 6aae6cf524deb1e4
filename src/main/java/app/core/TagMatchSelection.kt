/*
 * Distinguishes three selection kinds, tags, cover art with an optional URL, and tags with cover
 * art, each holding a nullable TagMatch.
 */
package app.core

sealed class TagMatchSelection(open val tagMatch: TagMatch?) {
    data class Tags(override val tagMatch: TagMatch?) : TagMatchSelection(tagMatch)

    data class CoverArt(
        val coverArtUrl: String?,
        override val tagMatch: TagMatch?
    ) : TagMatchSelection(tagMatch)

    data class TagsAndCoverArt(override val tagMatch: TagMatch?) : TagMatchSelection(tagMatch)
}
