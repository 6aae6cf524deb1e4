/*
 * Labelled entry with a BrowseMode that can be written to and rebuilt from a Parcel. Only the
 * label and kind are written; the base entry's two other fields are always null.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class ParcelableNamedValue(
    private val label:String,
    val kind:BrowseMode

) : BaseEntry(label, null, null), Parcelable{

    override fun getLabel(): String {
        return label
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out:Parcel,
        flags:Int
    ) {
        out.writeString(label)
        // kind is stored by enum name and read back with valueOf, which throws for a name that is
        // no longer a constant.
        out.writeString(kind.name)
    }

    class ParcelCreator : Parcelable.Creator<ParcelableNamedValue> {
        override fun createFromParcel(parcel: Parcel): ParcelableNamedValue {
            // Reads in the order written, label first and then kind.
            return ParcelableNamedValue(
                parcel.readString()!!,
                BrowseMode.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ParcelableNamedValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableNamedValue> = ParcelCreator()
    }
}
