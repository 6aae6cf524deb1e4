/*
 * Wraps the sorter's buildArtistWithSortedMusic as a three-argument function. Given a boxed artist
 * plus track and album sorting parameters, it returns a boxed artist with its albums and tracks
 * sorted. When no artist is present, it returns an empty box.
 */
package app.core

import java.util.Objects

class BuildArtistWithSortedMusicFunction(receiver: ArtistMusicSorter) :
    BoundFunctionReference(
        3,
        receiver,
        ArtistMusicSorter::class.java,
        "buildArtistWithSortedMusic",
        "buildArtistWithSortedMusic(Lcom/evrizo/chuprin/tageditor/domain/common/model/Optional;Lcom/evrizo/chuprin/tageditor/domain/sorting/model/SortingParams\$TracksList;Lcom/evrizo/chuprin/tageditor/domain/sorting/model/SortingParams\$AlbumsList;)Lcom/evrizo/chuprin/tageditor/domain/common/model/Optional;",
        0
    ), ActionFunction<ValueBox<Artist?>, SortingParams.TracksList, SortingParams.AlbumsList, ValueBox<ArtistWithSortedMusic?>> {
    override fun invoke(
        artist: ValueBox<Artist?>,
        trackTracksList: SortingParams.TracksList,
        albumsList: SortingParams.AlbumsList
    ): ValueBox<ArtistWithSortedMusic?> {
        // The bound receiver must not be null; requireNonNull throws NullPointerException before
        // the artist is even looked at.
        val sorter = Objects.requireNonNull<ArtistMusicSorter>(receiver as ArtistMusicSorter?)
        val value = artist.value
        return if (value != null) {
            val sortedAlbums = sorter.albumsSorter.sortAlbums(value.albums, albumsList)
            val sortedTracks = sorter.tracksSorter.sortTracks(value.tracks, trackTracksList)
            ValueBox(ArtistWithSortedMusic(value, sortedAlbums, sortedTracks))
        } else {
            // An absent artist gives an empty box, so neither sorter runs.
            ValueBox()
        }
    }
}
