package app.core

/**
 * Sorting criteria of an album's tracks.
 */
enum class TrackSortField { TRACK_NUMBER, DURATION, TITLE }
