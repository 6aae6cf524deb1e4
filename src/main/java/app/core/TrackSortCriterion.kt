package app.core

/**
 * Sorting criteria for track lists.
 */
internal enum class TrackSortCriterion : MarkerInterface {

    /** Sort by track title */
    TRACK_TITLE,

    /** Sort by album name */
    ALBUM_NAME,

    /** Sort by artist name */
    ARTIST_NAME,

    /** Sort by date added */
    DATE_ADDED,

    /** Sort by year */
    YEAR;

    /**
     * values() returns the constants in declaration order, so moving a constant changes its
     * position here.
     */
    internal companion object {

        /** Returns all available criteria */
        @JvmStatic
        val entries: List<TrackSortCriterion> = values().toList()

    }

}
