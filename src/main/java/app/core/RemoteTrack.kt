/*
 * Holds one track decoded from JSON by Gson, with each field bound to the key in its annotation.
 * Every field is nullable and defaults to null, so a key missing from the payload leaves that
 * field null.
 */
package app.core

import com.google.gson.annotations.SerializedName

class RemoteTrack(
        @field:SerializedName("id") val trackId: Int? = null,
        @field:SerializedName("rank") val rank: Int? = null,
        @field:SerializedName("title") val title: String? = null,
        @field:SerializedName("release_date") val releaseDate: String? = null,
        @field:SerializedName("track_position") val trackPosition: Int? = null,
        @field:SerializedName("disk_number") val diskNumber: Int? = null,
        @field:SerializedName("album") val album: Album2? = null,
        @field:SerializedName("artist") val artist: ArtistRef? = null
)
