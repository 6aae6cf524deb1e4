/*
 * Usage events: four batch-feature markers followed by five tag and track counters.
 */
package app.core

enum class UsageEvent {
    BATCH_TAG_SEARCH_USED,
        BATCH_TAGS_EDITING_USED,
        BATCH_RENAMING_USED,
        BATCH_DELETION_USED,

    TAGS_SEARCHED,
        TAGS_APPLIED,
        TRACKS_EDITED_COUNT,
        TRACKS_RENAMED_COUNT,
        TRACKS_DELETED_COUNT;

    companion object {
        /**
         * Lists all nine constants in declaration order, built once when the companion is
         * initialized.
         */
        val all = values().toList()
    }
}
