/*
 * Gson model of a search response. It holds a nullable results list of Track entries, and each
 * entry has nullable fields read from the JSON keys named in SerializedName.
 */
package app.core

import com.google.gson.annotations.SerializedName

class SearchResponse3 {

    class Track {

        @SerializedName("artistName")
        val artistName: String? = null

        @SerializedName("collectionName")
        val collectionName: String? = null

        @SerializedName("primaryGenreName")
        val primaryGenreName: String? = null

        @SerializedName("artworkUrl100")
        private val artworkUrl100: String? = null

        /**
         * Swaps the 100x100bb size token for 1200x1200bb, so .../100x100bb.jpg becomes
         * .../1200x1200bb.jpg. It is null when no artwork URL was sent, and a URL without the
         * token is returned unchanged.
         */
        val largeArtworkUrl: String?
            get() = artworkUrl100?.replace(oldValue = "100x100bb", newValue = "1200x1200bb")

        @SerializedName("trackName")
        val trackName: String? = null

        @SerializedName("releaseDate")
        val releaseDate: String? = null

        @SerializedName("trackNumber")
        val trackNumber: Int? = null

        /** The disc number as sent, e.g. "1" (a range such as "1-2" is read by its first part). */
        @SerializedName("discNumber")
        val discNumberText: String? = null
    }

    /**
     * Null when the response has no results key.
     */
    @SerializedName("results")
    val results: List<Track>? = null
}
