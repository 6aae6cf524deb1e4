/*
 * Builds a SearchResult with four sections from a pair holding a folder list and a track list.
 * Songs and folders come from the full lists: tracks are searched in title order and folders are
 * sorted by filename, ascending. Only the album and artist sections filter the tracks by the
 * query.
 */
package app.core

class TagSearchFunction<T, R>(
    val repository: SongQueryParams, val query: String
) : Mapper<R, SearchResult> {
    override fun invoke(models: R): SearchResult {
        // The input must be a DataPair, or the cast throws ClassCastException; its first element
        // is treated as folders and its second as tracks.
        val (folderOrderedList,
            trackList) = models as DataPair<List<UnsafeCloseable>, List<TrackData>>

        val songSearch = repository.songsProvider.search(trackList, SongQueryParams.TRACK_TITLE_ORDER)
        val folderSearch = repository.preferences.sort(
            folderOrderedList,
            OrderToken.Sorted(OrderKey.FILENAME,
                OrderDestination.ASCENDING)
        )
        // Keeps tracks whose artist or album contains the query, ignoring case; query "bea" keeps
        // an artist "Beatles".
        val albumSearch =  repository.trackGrouper.
        albumsFrom(trackList.filter {
            track -> StringSearch.contains(
            track.artist, query, ignoreCase = true) ||
                StringSearch.contains(track.album, query, ignoreCase = true)
        }).let { albums ->
            return@let repository.artistsProvider
                .sort(albums, SongQueryParams.ALBUM_NAME_ORDER)
        }
        // Only the artist field is matched here, so a track matching just by album adds an album
        // but no artist.
        val artistSearch =  repository.trackGrouper.artistsFrom(trackList
            .filter {
                    track -> StringSearch.contains(
                track.artist, query, ignoreCase = true) }).let { artists->
                    return@let repository.albumsProvider.sort(artists, SongQueryParams.ARTIST_NAME_ORDER)
        }
        val queryResult = SearchResult(
            songSource = songSearch,
            albumSource = albumSearch,
            artistSource = artistSearch,
            folderSource = folderSearch
        )
        return queryResult
    }
}
