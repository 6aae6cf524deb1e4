/*
 * Parcelable pair of an optional label and a StringTriple. The parcel constructor reads the label
 * and then the triple, in the same order that writeToParcel writes them, and CREATOR lets Android
 * rebuild instances from that layout.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class NamedParcelable(
    val label: String?,
    val value: StringTriple,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        StringTriple.CREATOR.createFromParcel(parcel) as StringTriple,
    )

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(label)
        value.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NamedParcelable> = ParcelCreator()

        class ParcelCreator : Parcelable.Creator<NamedParcelable> {
            override fun createFromParcel(parcel: Parcel) = NamedParcelable(parcel)
            override fun newArray(size: Int) = arrayOfNulls<NamedParcelable>(size)
        }
    }
}
