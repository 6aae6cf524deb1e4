/*
 * Carries a titled list of Parcelable labeled values and a maxTags value through a Parcel.
 * writeToParcel writes the title, the element count, each element and then maxTags, and
 * createFromParcel reads them back in that same order, so the two methods must change together.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * maxTags is -1 when the caller gives no value.
 */
class ParcelableTagList<T : LabeledValue>(val title: String, val tags: List<T>, val maxTags: Int = -1) : Parcelable where T : Parcelable {

    companion object CREATOR : Parcelable.Creator<ParcelableTagList<*>> {
        override fun createFromParcel(parcel: Parcel): ParcelableTagList<*> {
            val title = parcel.readString()
            val tags = mutableListOf<LabeledValue?>()
            val iter = parcel.readInt()
            for (i in 0 until iter) {
                // Elements are loaded with this class's class loader and cast to LabeledValue?, so
                // a null entry comes back as null.
                tags.add(parcel.readParcelable<Parcelable>(ParcelableTagList::class.java.classLoader) as LabeledValue?)
            }
            val max = parcel.readInt()

            // The element type is erased at runtime, so the read list is passed through unchanged
            return ParcelableTagList(title!!, tags as List<Nothing>, max)
        }

        override fun newArray(size: Int): Array<ParcelableTagList<*>?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(tags.size)
        tags.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(maxTags)
    }
}
