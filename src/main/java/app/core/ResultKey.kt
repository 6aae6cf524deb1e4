package app.core

/**
 * Sorting criteria of the artists list.
 */
enum class ResultKey {
    ARTIST_NAME;

    companion object {
        val allKeys: List<ResultKey> = values().toList()
    }
}
