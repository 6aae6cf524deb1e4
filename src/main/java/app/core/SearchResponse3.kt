package app.core

import com.google.gson.annotations.SerializedName as JsonName

class SearchResponse3 {

    class Track {

        @JsonName("artistName")
        val artistName: String? = null

        @JsonName("collectionName")
        val collectionName: String? = null

        @JsonName("primaryGenreName")
        val primaryGenreName: String? = null

        @JsonName("artworkUrl100")
        private val artworkUrl100: String? = null

        /**
         * Rewrites the size token, e.g. ".../100x100bb.jpg" becomes ".../1200x1200bb.jpg". A URL
         * without the token is returned unchanged, and a missing URL gives null.
         */
        val largeArtworkUrl: String?
            get() = artworkUrl100?.replace(oldValue = "100x100bb", newValue = "1200x1200bb")

        @JsonName("trackName")
        val trackName: String? = null

        @JsonName("releaseDate")
        val releaseDate: String? = null

        @JsonName("trackNumber")
        val trackNumber: Int? = null

        /** The disc number as sent, e.g. "1" (a range such as "1-2" is read by its first part). */
        @JsonName("discNumber")
        val discNumberText: String? = null
    }

    @JsonName("results")
    val results: List<Track>? = null
}
