/*
 * Resolves tag search requests into streams of matches sorted in descending order. Unfiltered
 * requests go straight to search. Filtered ones either merge album tracks with search results,
 * filter locally held tracks when everything is selected, or fall back to search.
 */
package app.core

class TagRepository3(
    val local: RenamingScreenState,
    val remote: TagsRepository,
    val dispatcher: SelectionStore
) {

    /**
     * The descending sort applies after every branch, including results already sorted inside
     * resolveFilteredRequest.
     */
    fun execute(request: Registry): ChangelogSource<List<TagMatch>> {
        return when (request) {
            is Registry.Filtered -> resolveFilteredRequest(request)
            is Registry.Unfiltered -> search(request.searchParams())
        }.map { tags -> tags.sortedDescending() }
    }

    private fun resolveFilteredRequest(request: Registry.Filtered): ChangelogSource<List<TagMatch>> {
        return if (request.byAlbum) {
            remote.loadTracksByAlbum(request.key)
                .flatMap { tracksFilterResults ->
                    val requiredTags: List<TagMatch> = tracksFilterResults.requiredTags!!
                    search(request.searchParams()).map { tags ->
                        val tracks: MutableList<TagMatch> = tracksFilterResults.tracks.toMutableList()
                        tracks += tags
                        // Subtracting produces a set, so duplicates between album tracks and
                        // search results collapse and all required tags drop out.
                        tracks.subtract(requiredTags)
                            .toList()
                            .sortedDescending()
                    }
                }
        } else if (dispatcher.isAllSelected()) {
            // Skips the remote source and filters the locally observed tracks with the request's
            // own filters.
            local.stateSink().observe()
                .flatMap { tracksFilterResults ->
                    tracksFilterResults.tracks
                        .toObservable()
                        .filterThen(request::applyFilters)
                }
        } else {
            search(request.searchParams())
        }
    }

    fun search(
        searchParams: TagSearchParams
    ): ChangelogSource<List<TagMatch>> = with(searchParams) {
        // Branches are tried in order, so title plus artist wins even when an album is also set.
        // For example, title A, artist B and album C queries only A and B.
        when {
            title.isNotEmpty() && artist.isNotEmpty() -> {
                remote.loadTracksByFilter(TagSearchParams(title = title, artist = artist))
            }
            title.isNotEmpty() && album.isNotEmpty() -> {
                remote.loadTracksByFilter(
                    TagSearchParams(
                        title = title,
                        album = album
                    )
                )
            }
            artist.isNotEmpty() && album.isNotEmpty() -> {
                TransformedSource(
                    remote.loadTracksByFilter(
                        TagSearchParams(
                            album = album,
                            artist = artist
                        )
                    ),
                    AlbumSearchTransform
                )
            }
            title.isNotEmpty() && album.isEmpty() && artist.isEmpty() -> {
                remote.loadTracksByPath(title)
            }
            // Artist alone, or no fields at all, falls through to a single empty list.
            album.isNotEmpty() && title.isEmpty() && artist.isEmpty() -> {
                TransformedSource(
                    remote.loadTracksByFilter(TagSearchParams(album = album)),
                    AlbumSearchTransform
                )
            }
            else -> SingleValueSource(emptyList())
        }
    }
}
