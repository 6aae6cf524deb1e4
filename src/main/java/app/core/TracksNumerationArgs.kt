package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments of the track numeration screen: the absolute paths of the [tracks] to number.
 */
class TracksNumerationArgs(val tracks: List<String>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(tracks)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TracksNumerationArgs> {
            override fun createFromParcel(source: Parcel) = TracksNumerationArgs(source.createStringArrayList()!!)
            override fun newArray(size: Int) = arrayOfNulls<TracksNumerationArgs>(size)
        }
    }
}
