/*
 * Runs a deferred tag search when invoked, passing the built query and the track's metadata to the
 * repository's tag searcher.
 */
package app.core

class DeferredLookup(
    private val repository: SearchRepository,
    private val query: SearchRequest,
    private val tags: TrackTags,
) :
    ResultSupplier<List<FoundTag>> {
    override fun invoke(): List<FoundTag> =
        repository.tagSearcher!!.searchTags(
            query.buildQuery(),
            tags.track.metadata
        )
}
