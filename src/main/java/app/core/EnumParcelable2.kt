/*
 * Wraps a SortMode so it can travel in a Parcel: the enum is written by its constant name and
 * restored through CREATOR.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class EnumParcelable2 : Parcelable {

    val value: SortMode

    constructor(value: SortMode) {
        this.value = value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value.name)
    }

    class EnumParcelableCreator : Parcelable.Creator<EnumParcelable2> {

        override fun createFromParcel(source: Parcel): EnumParcelable2 {
            // valueOf throws if the stored name matches no SortMode constant, and a null string
            // fails on the non-null assertion.
            return EnumParcelable2(SortMode.valueOf(source.readString()!!))
        }


        override fun newArray(size: Int): Array<EnumParcelable2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnumParcelable2> = EnumParcelableCreator()
    }
}
