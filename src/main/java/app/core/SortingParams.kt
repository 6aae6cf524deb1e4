package app.core

/**
 * How one list is sorted: by [criteria], in [direction].
 */
data class SortingParams<out T>(val criteria: T, val direction: SortOrder)
