package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable

/**
 * What the full-screen image screen shows: the image's bytes (a cover art).
 */
class FullScreenImageArgs(val image: ByteArray) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(image)
    }

    companion object CREATOR : Parcelable.Creator<FullScreenImageArgs> {
        override fun createFromParcel(parcel: Parcel) = FullScreenImageArgs(parcel.createByteArray()!!)

        override fun newArray(size: Int): Array<FullScreenImageArgs?> = arrayOfNulls(size)
    }
}
