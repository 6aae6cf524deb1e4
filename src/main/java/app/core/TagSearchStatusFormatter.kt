/*
 * Turns a track's search state into a TrackSearchItem row. A caption and an optional color are
 * chosen from the status, the found tags and whether the track has a manual match, and empty
 * title, artist or track number fields get a placeholder. The companion builds the model for an
 * empty list.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class TagSearchStatusFormatter(val resources: FoundTagsCaption) {
    fun buildStatus(
        item: AnnotatedItem,
        foundTags: List<FoundTag>,
        isProcessed: Boolean,
        status: SearchStatus,
        manualMatches: Map<String, ManualMatch>,
    ): TrackSearchItem {
        val empty = foundTags.isEmpty()
        // foundTagsStatus reflects only whether tags were found, whatever the status.
        val hasTags = !empty
        // The manual match is looked up by track id. It changes the caption only when no tags are
        // shown under PROGRESS, or under ERROR.
        val isManual = manualMatches.containsKey(item.getTrackId())
        val captionAndColor = when (status) {
            SearchStatus.PROGRESS -> {
                // Under PROGRESS, an unprocessed track gets an empty caption and no color. Once
                // processed, it is captioned like SUCCESS when tags exist and like ERROR when none
                // do.
                if (isProcessed) {
                    if (foundTags.isNotEmpty()) {
                        Pair(
                            resources.caption(foundTags),
                            resources.resources.getColor(R.color.colorPositiveGreen)
                        )
                    } else {
                        if (isManual) {
                            Pair(
                                resources.resources.getString(R.string.batch_tag_search_tag_match_found_manually),
                                null
                            )
                        } else {
                            Pair(
                                resources.resources.getString(R.string.batch_tag_search_tags_not_found_caption),
                                resources.resources.getColor(R.color.colorCautionOrange)
                            )
                        }
                    }
                } else Pair("", null)
            }
            // SUCCESS always uses the found-tags caption in green, even when the list is empty.
            SearchStatus.SUCCESS -> {
                Pair(
                    resources.caption(foundTags),
                    resources.resources.getColor(R.color.colorPositiveGreen)
                )
            }
            SearchStatus.ERROR -> {
                if (isManual) {
                    Pair(
                        resources.resources.getString(R.string.batch_tag_search_tag_match_found_manually),
                        null
                    )
                } else {
                    Pair(
                        resources.resources.getString(R.string.batch_tag_search_tags_not_found_caption),
                        resources.resources.getColor(R.color.colorCautionOrange)
                    )
                }
            }
        }
        val foundTagsCaption = captionAndColor.first
        val statusColor = captionAndColor.second
        val path = item.source
        val trackId = item.getTrackId()
        val coverArt = CoverArt.fromSource(item.source)
        val trackName = item.getTitle().takeIf { it.isNotEmpty() } ?: "<unknown>"
        val artistName = item.getArtist().takeIf { it.isNotEmpty() } ?: "<unknown>"
        val trackNumber = item.getTrackNumber().takeIf { it.isNotEmpty() } ?: "<unknown>"
        return TrackSearchItem(
            trackName = trackName,
            trackNumber = trackNumber,
            artistName = artistName,
            path = path,
            foundTagsCaption = foundTagsCaption,
            foundTagsStatus = hasTags,
            trackId = trackId,
            isManual = isManual,
            coverArt = coverArt,
            foundTagsCaptionColor = statusColor
        )
    }

    companion object {
        /**
         * Sets only the zero-data string resource and leaves the other two fields null.
         */
        @JvmStatic
        fun zeroState(formatter: TagSearchStatusFormatter): ZeroStateModel =
            ZeroStateModel(
                null,
                R.string.batch_tag_search_list_zero_data,
                null,
            )
    }
}
