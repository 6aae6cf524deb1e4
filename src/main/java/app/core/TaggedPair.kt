/*
 * A label, count and flags triple that can pass through a Parcel, with the flags stored as a
 * string via FlagsConverter.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class TaggedPair(
    @JvmField val text: String?,
    @JvmField val value: Int,
    @JvmField val flags: Int
) : LabeledValue<Int>(text, value), Parcelable {

    override fun getLabel(): String? {
        return text
    }

    override fun getCount(): Int {
        return value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(value)
        // this is needed because the flags parameter shadows the property. Readers must take the
        // text, int and string in this same order.
        dest.writeString(FlagsConverter.flagsToString(this.flags))
    }

    class TaggedPairCreator : Parcelable.Creator<TaggedPair> {

        /**
         * Reads the fields in the order writeToParcel wrote them and converts the flags string
         * back to an int.
         */
        override fun createFromParcel(p: Parcel): TaggedPair {
            return TaggedPair(
                p.readString(),
                p.readInt(),
                FlagsConverter.stringToFlags(p.readString())
            )
        }

        override fun newArray(size: Int): Array<TaggedPair?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TaggedPair> = TaggedPairCreator()
    }
}
