/*
 * Parcels a nullable list of strings. writeToParcel writes it with writeStringList, and CREATOR
 * reads it back into a new list with createStringArrayList.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class StringListParcel(val items: MutableList<String?>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(items)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<StringListParcel> {
            override fun createFromParcel(parcel: Parcel): StringListParcel {
                return StringListParcel(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<StringListParcel?> {
                return arrayOfNulls(size)
            }
        }

    }
}
