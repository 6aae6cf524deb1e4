/*
 * Gson model for a track list: tracks, track count and position read from their JSON keys, each
 * left null when absent.
 */
package app.core

import com.google.gson.annotations.SerializedName

class TrackListing {

   @SerializedName("track")
   val tracks: List<TrackItem>? = null

   @SerializedName("track-count")
   val trackCount: Int? = null

   @SerializedName("position")
   val position: Int? = null

   class TrackItem {
      @SerializedName("number")
      val number: String? = null
   }
}
