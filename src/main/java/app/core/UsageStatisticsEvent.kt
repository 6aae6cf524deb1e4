/*
 * Wraps a usage event and its count as a Setting whose key is the event's fixed storage name.
 */
package app.core

import app.core.UsageEvent.*

class UsageStatisticsEvent(event: UsageEvent, override val value: Int) : Setting {

    // The when has no else branch, so it compiles only while every UsageEvent value has its own
    // key.
    override val key = when (event) {
        BATCH_TAG_SEARCH_USED -> "batch_tag_search_used"
        BATCH_TAGS_EDITING_USED -> "batch_tags_editing_used"
        BATCH_RENAMING_USED -> "batch_renaming_used"
        BATCH_DELETION_USED -> "batch_deletion_used"
        TAGS_SEARCHED -> "tags_searched"
        TAGS_APPLIED -> "tags_applied"
        TRACKS_EDITED_COUNT -> "tracks_edited_count"
        TRACKS_RENAMED_COUNT -> "tracks_renamed_count"
        TRACKS_DELETED_COUNT -> "tracks_deleted_count"
    }
}
