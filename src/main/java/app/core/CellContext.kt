/*
 * Groups five collaborators that are passed together when building cells.
 */
package app.core

class CellContext(
    val source: Span,
    val formatter: TagSource,
    val sorter: CoverArtSource,
    val resolver: QueryResolver,
    val listener: SearchSourceFactory
)
