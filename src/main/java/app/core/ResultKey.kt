package app.core

/**
 * Sorting criteria of the artists list.
 */
enum class ResultKey : MarkerInterface {
    ARTIST_NAME;

    companion object {
        val allKeys: List<ResultKey> = values().toList()
    }
}
