package app.core

import kotlinx.coroutines.flow.Flow

/**
 * The artists of the library, built from its tracks.
 */
interface ArtistRepository {

    val artists: Flow<List<Artist>>

    /**
     * The artist with [artistId], boxed; the box holds null when no track has that artist.
     */
    fun getArtist(artistId: Long): Flow<ValueBox<Artist?>>
}
