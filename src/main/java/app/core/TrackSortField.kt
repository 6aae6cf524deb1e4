package app.core

/**
 * Sorting criteria of an album's tracks.
 */
enum class TrackSortField : MarkerInterface { TRACK_NUMBER, DURATION, TITLE }
