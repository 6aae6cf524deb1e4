/*
 * Carries one int, the cover art size, through a parcel: writeToParcel writes it as a single int
 * and CREATOR reads it back in the same order, with no flags.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The size the embedded cover art size dialog opens with.
 */
class CoverArtSizeArgs(val value: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<CoverArtSizeArgs> {
        override fun createFromParcel(parcel: Parcel) = CoverArtSizeArgs(parcel.readInt())

        override fun newArray(size: Int): Array<CoverArtSizeArgs?> = arrayOfNulls(size)
    }
}
