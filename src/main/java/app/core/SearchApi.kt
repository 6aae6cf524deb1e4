package app.core

interface SearchApi {

    /**
     * Emits a single response for the query text.
     */
    fun search(
        query: String,
    ): SingleResult<SearchResponse>
}
