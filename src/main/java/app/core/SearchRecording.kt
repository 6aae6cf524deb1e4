/*
 * Gson-mapped search recording whose JSON field names are given by SerializedName.
 */
package app.core

import com.google.gson.annotations.SerializedName

class SearchRecording(
	@SerializedName("id") val id: String? = "",
	@SerializedName("title") val title: String? = null,
	@SerializedName("artist-credit") val artistCredit: List<ArtistInfo>? = null,
	@SerializedName("releases") val releases: List<MusicBrainzRelease>? = null
) {
    /**
     * Null when there is no artist credit.
     */
    fun getPrimaryArtist(): ArtistInfo.ArtistDetails? {
        // Only the first credit counts, and the result is also null for an empty list or when that
        // entry has no artist.
        return artistCredit?.firstOrNull()?.artist
    }
}
