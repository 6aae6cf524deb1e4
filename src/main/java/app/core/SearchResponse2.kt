/*
 * Gson model for a response whose data array maps to chart items carrying an artist, id and rank.
 * Every field defaults to null and stays null when its key is absent.
 */
package app.core

import com.google.gson.annotations.SerializedName

class SearchResponse2 {

    @SerializedName("data")
    val items: List<ChartItem>? = null

    /**
     * Each element of the data array is read into one of these items, matched by the serialized
     * names.
     */
    class ChartItem {

        @SerializedName("artist")
        val artist: ArtistRef? = null

        @SerializedName("id")
        val id: Int? = null

        @SerializedName("rank")
        val rank: Int? = null
    }
}
