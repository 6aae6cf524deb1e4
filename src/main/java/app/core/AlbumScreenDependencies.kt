/*
 * Bundles four read-only references into one value that can be passed around together.
 */
package app.core

class AlbumScreenDependencies(
    val repository: AlbumRepository,
    val scheduler: TagSearchDataSource,
    val cache: Span,
    val coverArtSource: CoverArtSource
)
