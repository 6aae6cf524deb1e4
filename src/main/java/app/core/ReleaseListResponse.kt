package app.core

import com.google.gson.annotations.SerializedName

/**
 * The releases MusicBrainz lists for a recording; null when the JSON has none.
 */
class ReleaseListResponse {
    @SerializedName("releases")
    val releases: List<MusicBrainzRelease>? = null
}
