/*
 * Passes the lyrics, which may be null, to the lyrics editing screen through a Parcel, written and
 * read back as one string.
 */
package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable

/**
 * The lyrics the lyrics editing screen opens with.
 */
class TrackLyricsArgs(val lyrics: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lyrics)
    }

    companion object CREATOR : Parcelable.Creator<TrackLyricsArgs> {
        /**
         * Reads back the one string that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = TrackLyricsArgs(parcel.readString())

        override fun newArray(size: Int): Array<TrackLyricsArgs?> = arrayOfNulls(size)
    }
}
