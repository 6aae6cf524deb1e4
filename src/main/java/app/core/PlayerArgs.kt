package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * What the preview player opens with: the path of the file to play.
 */
class PlayerArgs(val path: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<PlayerArgs> {
        override fun createFromParcel(parcel: Parcel) = PlayerArgs(parcel.readString()!!)

        override fun newArray(size: Int): Array<PlayerArgs?> = arrayOfNulls(size)
    }
}
