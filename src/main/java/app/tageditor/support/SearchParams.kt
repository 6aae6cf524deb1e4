package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable

/**
 * What an online search for a track looks for.
 */
data class SearchParams(val title: String, val artist: String, val album: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(artist)
        parcel.writeString(album)
    }

    companion object CREATOR : Parcelable.Creator<SearchParams> {
        override fun createFromParcel(parcel: Parcel) =
            SearchParams(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<SearchParams?> = arrayOfNulls(size)
    }
}

/**
 * A search the user asked for: tags and cover arts, or cover arts only.
 */
class SearchRequest(val params: SearchParams, val coverArtsOnly: Boolean)
