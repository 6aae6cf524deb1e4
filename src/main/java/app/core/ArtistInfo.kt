/*
 * Models an artist payload read by Gson, with nested details and genres whose fields stay null or
 * zero when the JSON lacks them.
 */
package app.core

import com.google.gson.annotations.SerializedName

class ArtistInfo {
    @SerializedName("artist")
    val artist: ArtistDetails? = null

    class ArtistDetails {
        @SerializedName("name")
        val name: String? = null

        @SerializedName("genres")
        private val genres: List<Genre>? = null

        // Name of the genre with the highest count, each word capitalized
        val topGenre: String
            get() {
                // Null or empty genres, or a null top name, give an empty string; ties keep the
                // first entry, e.g. [("hard rock",5),("jazz",3)] yields "Hard Rock".
                return (genres
                    ?.maxByOrNull { it.count }
                    ?.name ?: "")
                    .split(" ")
                    .joinToString(" ") { it.capitalize() }
            }

        class Genre {
            @SerializedName("name")
            val name: String? = null

            @SerializedName("count")
            val count: Int = 0
        }
    }
}
