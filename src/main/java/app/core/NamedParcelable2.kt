/*
 * Labelled entry that goes through a Parcel as two strings: its text, then the name of its
 * ApiLevel constant.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class NamedParcelable2(val text: String, val type: ApiLevel) : BaseEntry(text, null, null), Parcelable {
    override fun getLabel(): String = text

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // Stores the enum name, so createFromParcel must read in the same order, text first.
        dest.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<NamedParcelable2> {
        override fun createFromParcel(parcel: Parcel): NamedParcelable2 {
            // enumValueOf throws if the stored name matches no ApiLevel constant.
            return NamedParcelable2(parcel.readString(), enumValueOf(parcel.readString()))
        }

        override fun newArray(size: Int): Array<NamedParcelable2?> {
            return arrayOfNulls(size)
        }
    }
}
