package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments of the changelog screen: the changelog as HTML text, and whether the back icon shows
 * as a close cross.
 */
class ChangelogArgs(val text: String, val closeIcon: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(if (closeIcon) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChangelogArgs> {
        override fun createFromParcel(source: Parcel): ChangelogArgs =
            ChangelogArgs(source.readString().orEmpty(), source.readInt() != 0)

        override fun newArray(size: Int): Array<ChangelogArgs?> = arrayOfNulls(size)
    }
}
