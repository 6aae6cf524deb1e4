/*
 * Lets a ListType travel in a Parcel by writing only the constant's name and restoring it with
 * valueOf.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class EnumParcelable(val value: ListType) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnumParcelable> = EnumParcelableCreator()
    }

    class EnumParcelableCreator : Parcelable.Creator<EnumParcelable> {

        override fun createFromParcel(source: Parcel): EnumParcelable {
            // A null string throws here, and a name that matches no ListType constant makes
            // valueOf throw.
            return EnumParcelable(ListType.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<EnumParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
