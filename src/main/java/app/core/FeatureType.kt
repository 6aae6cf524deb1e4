/*
 * Lists the app's features, and gives an ordering for them that is used by default.
 */
package app.core

enum class FeatureType {
    RENAMING, DELETION, TAG_EDITING, TAG_SEARCH,
    INFO_VIEWING, FILENAME_TAG_EXTRACTING,
    TRACKS_NUMERATION;

    companion object {
        /**
         * Holds each constant once, but not in declaration order, so a constant's ordinal is not
         * its position here.
         */
        val defaultOrder = listOf(
            TAG_SEARCH, RENAMING, DELETION, TAG_EDITING,
            INFO_VIEWING, TRACKS_NUMERATION,
            FILENAME_TAG_EXTRACTING
        )

        /**
         * Refers to the same list object as defaultOrder.
         */
        val defaultTabs = defaultOrder
    }
}
