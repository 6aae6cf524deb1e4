/*
 * Outcome of a batch search: a result with its query and parameters, or a failure view state.
 */
package app.core

sealed class BatchSearchOutcome {
    class Success(
        val result: SearchResult3,
        val query: SearchQuery,
        val params: BatchTagSearchParams
    ) : BatchSearchOutcome()

    class Failure(val state: ViewState) : BatchSearchOutcome()
}
