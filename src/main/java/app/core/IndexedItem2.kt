/*
 * Parcelable pair of an index and an optional SyncState. Writing and reading must keep the same
 * order: index first, then payload.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class IndexedItem2(
    val index: Int,
    val payload: SyncState?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeParcelable(payload, flags)
    }

    class Creator : Parcelable.Creator<IndexedItem2> {

        override fun createFromParcel(parcel: Parcel): IndexedItem2 {
            // The payload class is resolved through the class loader of IndexedItem2, and a null
            // payload written by writeParcelable reads back as null.
            return IndexedItem2(
                index = parcel.readInt(),
                payload = parcel.readParcelable(IndexedItem2::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<IndexedItem2?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Creator = Creator()
    }
}
