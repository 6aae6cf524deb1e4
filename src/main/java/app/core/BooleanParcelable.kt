/*
 * Parcels a marker object that holds no fields. Writing always stores the int 1, and reading
 * builds a fresh instance when the int is nonzero or returns null when it is zero.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class BooleanParcelable() : ValueType<Boolean>(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
    }
    class ParcelCreator : Parcelable.Creator<BooleanParcelable> {
        override fun createFromParcel(parcel: Parcel): BooleanParcelable? {
            return if (parcel.readInt() != 0) {
                BooleanParcelable()
            } else {
                null
            }
        }
        override fun newArray(size: Int): Array<BooleanParcelable?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BooleanParcelable> = ParcelCreator()
    }
}
