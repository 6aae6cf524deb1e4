package app.core

class ArtistInfo {
    @JsonName("artist")
    val artist: ArtistDetails? = null

    class ArtistDetails {
        @JsonName("name")
        val name: String? = null

        @JsonName("genres")
        private val genres: List<Genre>? = null

        // Name of the genre with the highest count, each word capitalized
        val topGenre: String
            get() {
                // No genres or a null name gives an empty string; ties keep the first. Example:
                // "hip hop" becomes "Hip Hop".
                return (genres
                    ?.maxByOrNull { it.count }
                    ?.name ?: "")
                    .split(" ")
                    .joinToString(" ") { it.capitalize() }
            }

        class Genre {
            @JsonName("name")
            val name: String? = null

            @JsonName("count")
            val count: Int = 0
        }
    }
}
