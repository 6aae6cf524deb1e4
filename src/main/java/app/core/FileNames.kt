package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments of the file info dialog: the absolute paths of the files to show, a page each.
 */
class FileNames(val names: List<String>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(names)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileNames> {
            override fun createFromParcel(source: Parcel) = FileNames(source.createStringArrayList()!!)
            override fun newArray(size: Int) = arrayOfNulls<FileNames>(size)
        }
    }
}
