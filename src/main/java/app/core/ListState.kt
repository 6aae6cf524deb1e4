/*
 * Models list state; Loaded bundles items with sort, filter, tag metadata by key, paging and a
 * more-items flag.
 */
package app.core

sealed class ListState {
    class Loaded(
        val items: List<Marker6>,
        val sort: SearchResult3,
        val filter: SearchFilter,
        val hasMore: Boolean,
        val metadata: Map<String, TagMatch>,
        val paging: PagingInfo
    ) : ListState()
}
