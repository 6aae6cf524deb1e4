package app.core

import io.reactivex.Flowable

/**
 * The artists of the library, built from its tracks.
 */
interface ArtistRepository {

    val artists: Flowable<List<Artist>>

    /**
     * The artist with [artistId], boxed; the box holds null when no track has that artist.
     */
    fun getArtist(artistId: Long): Flowable<ValueBox<Artist?>>
}
