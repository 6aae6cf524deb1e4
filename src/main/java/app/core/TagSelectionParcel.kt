/*
 * Parcels a screen source and an optional product edition by enum name, using an int flag to mark
 * whether the edition is present.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import app.core.PurchaseParams.ScreenSource

class TagSelectionParcel(val kind: ScreenSource, val mode: ProductEdition?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match createFromParcel: the kind name, then the flag, then the
        // edition name only when the flag is 1.
        parcel.writeString(kind.name)
        if (mode != null) {
            parcel.writeInt(1)
            parcel.writeString(mode.name)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagSelectionParcel> =
            TagSelectionCreator()

        class TagSelectionCreator : Parcelable.Creator<TagSelectionParcel> {
            override fun createFromParcel(parcel: Parcel): TagSelectionParcel {
                // valueOf throws if the stored name matches no enum constant.
                val kind = ScreenSource.valueOf(parcel.readString()!!)
                // Any nonzero flag counts as present, although the writer only emits 0 or 1.
                val mode = if (parcel.readInt() != 0) {
                    ProductEdition.valueOf(parcel.readString()!!)
                } else {
                    null
                }
                return TagSelectionParcel(kind, mode)
            }

            override fun newArray(size: Int): Array<TagSelectionParcel?> = arrayOfNulls(size)
        }
    }
}
