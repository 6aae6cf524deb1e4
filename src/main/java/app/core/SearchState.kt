/*
 * A search either fails, carrying error info, a recoverable flag and a message, or succeeds with
 * matches and tracks.
 */
package app.core

sealed class SearchState {
    class SearchFailure(
        val errorInfo: RenamingPattern,
        val recoverable: Boolean,
        val message: String
    ) : SearchState()
    class SearchSuccess(
        val matches: List<SearchHit>,
        val tracks: List<RenamingPattern>
    ) : SearchState()
}
