package app.core

import com.google.gson.annotations.SerializedName

internal class SearchRecording(
	@SerializedName("id") val id: String? = "",
	@SerializedName("title") val title: String? = null,
	@SerializedName("artist-credit") val artistCredit: List<ArtistInfo>? = null
) {
    /**
     * Null when there is no artist credit or CollectionUtils.getOrNull gives nothing.
     */
    fun getPrimaryArtist(): ArtistInfo.ArtistDetails? {
        return artistCredit?.let { CollectionUtils.getOrNull(it) }?.artist
    }
}
