package app.core

import io.reactivex.Single

interface SearchApi {

    /**
     * Emits a single result for the query (the path of an audio file to look up).
     */
    fun search(
        query: String,
    ): Single<LookupResult>
}
