/*
 * Parcelable entry of a label and an EntryKind, handed to BaseEntry with a null second argument.
 * The kind is written as its enum name.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class SourcedValue(
    override val label: String,
    val kind: EntryKind
) : BaseEntry(label, null), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(kind.name)
    }

    class Creator : Parcelable.Creator<SourcedValue> {

        /**
         * readString()!! throws on a missing string, and valueOf throws IllegalArgumentException
         * when the stored name matches no EntryKind constant.
         */
        override fun createFromParcel(parcel: Parcel): SourcedValue = SourcedValue(
            label = parcel.readString()!!,
            kind = EntryKind.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<SourcedValue?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR = Creator()
    }
}
