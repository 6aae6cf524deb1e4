/*
 * Looks up tag matches for an album, a search filter or a free-text query, and puts an in-memory
 * cache in front of each kind of lookup. Album lookups go to the local data source. Filter and
 * query searches go to both search sources in parallel on the scheduler, and their lists are
 * merged and flattened into one. An error from any source becomes an empty list, so one failure
 * does not fail the whole lookup.
 */
package app.core

class TagListRepository(
    deezerRepository: DeezerTrackSearchRepository,
    tagSearchRepository: TagSearchRepository,
    private val scheduler: QueryMapper,
    private val dataSource: TagDataSource,
) : TagsRepository {

    private val sources: List<TagSearchApi> = listOf(deezerRepository, tagSearchRepository)

    private val cacheByName = mutableMapOf<String, List<TagMatch>>()

    private val cacheByQuery = mutableMapOf<String, List<TagMatch>>()

    private val cacheByFilter = mutableMapOf<TagSearchParams, List<TagMatch>>()

    /**
     * A cached list is replayed at once. Otherwise a successful load is cached, while a failure
     * gives an empty list that is not cached.
     */
    override fun loadTracksByAlbum(albumName: String): ChangelogSource<List<TagMatch>> =
        cacheByName[albumName]
            ?.let(::ListSequence)
            ?: dataSource.albums.loadTracks(albumName)
                .map(SearchResultMapper(dataSource))
                .subscribeOn(scheduler)
                .doOnSuccess { cacheByName[albumName] = it }
                .onErrorReturnItem(EmptyLists.empty)

    @Suppress("UNCHECKED_CAST")
    override fun loadTracksByFilter(filter: TagSearchParams): ChangelogSource<List<TagMatch>> =
        cacheByFilter[filter]
            ?.let(::ListSequence)
            ?: run {
                // Set when any source fails, so the partial result is still returned but is not
                // cached, and the next identical filter searches again.
                var failed = false
                sources.map { source ->
                    source.searchTags(filter.artist, filter.album, filter.title)
                        .subscribeOn(scheduler)
                        .doOnError { failed = true }
                        .onErrorReturnItem(EmptyLists.empty)
                }.merge()
                    .toList()
                    .map(List<List<TagMatch>>::flatten)
                    .doOnSuccess { result -> if (!failed) cacheByFilter[filter] = result }
            }

    @Suppress("UNCHECKED_CAST")
    override fun loadTracksByPath(query: String): ChangelogSource<List<TagMatch>> =
        if (query.isEmpty()) {
            // An empty query returns an empty list without calling any source.
            ListSequence(EmptyLists.empty)
        } else {
            cacheByQuery[query]
                ?.let(::ListSequence)
                ?: sources.map { source ->
                    source.searchTitle(query)
                        .subscribeOn(scheduler)
                        .onErrorReturnItem(EmptyLists.empty)
                }.merge()
                    .toList()
                    .map(List<List<TagMatch>>::flatten)
        }
}
