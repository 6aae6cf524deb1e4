/*
 * Groups an artist data source with its comparator, its sorter and a service bundle.
 */
package app.core

class SortingDependencies(
    val dataSource: ArtistSource2,
    val comparator: ArtistSource2Comparator,
    val sorter: ArtistSourceSorter,
    val client: ServiceBundle
)
