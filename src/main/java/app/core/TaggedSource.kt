/*
 * A parcelable entry that holds a label and a fingerprint mode, written as two strings and rebuilt
 * through CREATOR.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class TaggedSource(override val label: String, val sourceType: FingerprintMode) : BaseEntry(label, null, null), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // The mode is written by its enum name, so valueOf fails when reading a name that has no
        // matching constant.
        parcel.writeString(sourceType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaggedSource> {
            override fun createFromParcel(parcel: Parcel): TaggedSource {
                // Strings are read in the order they were written, and a null string throws at the
                // !! assertion.
                return TaggedSource(parcel.readString()!!, FingerprintMode.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<TaggedSource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
