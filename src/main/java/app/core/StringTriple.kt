/*
 * Parcelable holder for three nullable strings, with CREATOR exposing the creator under the static
 * field name Android looks up.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class StringTriple(val first: String?, val second: String?, val third: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel fields are read back by position, so this order must match createFromParcel:
        // first, second, third.
        parcel.writeString(first)
        parcel.writeString(second)
        parcel.writeString(third)
    }

    class StringTripleCreator : Parcelable.Creator<StringTriple> {
        override fun createFromParcel(parcel: Parcel): StringTriple {
            return StringTriple(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<StringTriple?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringTriple> = StringTripleCreator()
    }
}
