package app.core

/**
 * Success keeps the query and params next to the result; Failure carries only view state.
 */
sealed class Result {
    class Success(
        val result: SearchResult3,
        val query: SearchQuery,
        val params: BatchTagSearchParams
    ) : Result()

    class Failure(val state: ViewState) : Result()
}
