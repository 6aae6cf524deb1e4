package app.core

import com.google.gson.annotations.SerializedName

/**
 * The artist of a Deezer search item or track: its name.
 */
class ArtistRef {
    @SerializedName("name")
    val name: String? = null
}
