package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable

/**
 * The answer a dialog hands back for the request [requestCode]: the picked [value] (a tag value,
 * a cover art URL, a search result's key).
 */
class DialogRequestData(val requestCode: String, val value: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestCode)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<DialogRequestData> {
        override fun createFromParcel(parcel: Parcel) =
            DialogRequestData(parcel.readString().orEmpty(), parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<DialogRequestData?> = arrayOfNulls(size)
    }
}
