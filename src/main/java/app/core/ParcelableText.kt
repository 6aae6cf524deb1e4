/*
 * Parcels a CharSequence through TextUtils and reads it back with CHAR_SEQUENCE_CREATOR, rather
 * than as a plain String.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Wraps a [CharSequence] so it can be written to a [Parcel]
 */

class ParcelableText(val text: CharSequence): Parcelable {

    override fun describeContents(): Int =  0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        TextUtils.writeToParcel(text, parcel, 0)

    class ParcelableTextCreator : Parcelable.Creator<ParcelableText> {

        override fun createFromParcel(parcel: Parcel): ParcelableText =
            ParcelableText(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<ParcelableText>(size)

    }

    companion object {
        @JvmField
        val CREATOR = ParcelableTextCreator()
    }
}
