/*
 * Entry keyed by a string and tagged with an AutoApplyMode, written to a Parcel as the key
 * followed by the mode's enum name.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class TaggedValue2(private val key: String, val mode: AutoApplyMode) : BaseEntry(key,null,null),
    Parcelable {

    override fun getKey() = key

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(mode.name)
    }

    //boilerplate for Parcelable

    companion object {
        @JvmField
        val CREATOR = TaggedValueCreator()
    }

    class TaggedValueCreator : Parcelable.Creator<TaggedValue2> {

        /**
         * Reads in write order; a null string fails the !! check, and an unknown name makes
         * enumValueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) =
            TaggedValue2(parcel.readString()!!, enumValueOf<AutoApplyMode>(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<TaggedValue2?>(size)

    }
}
