/*
 * Parcelable entry pairing a label with a StateType mode, written to and rebuilt from a Parcel as
 * two strings.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class FingerprintToken(
    private val label: String,
    val mode: StateType
) : BaseEntry(label, null, null), Parcelable {

    override fun getLabel(): String = label

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The label is written first, then the enum name; createFromParcel must read them back in
        // this same order.
        parcel.writeString(label)
        parcel.writeString(mode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FingerprintToken> = TokenCreator()
    }

    class TokenCreator : Parcelable.Creator<FingerprintToken> {
        override fun createFromParcel(parcel: Parcel): FingerprintToken {
            return FingerprintToken(
                parcel.readString()!!,
                StateType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FingerprintToken?> {
            return arrayOfNulls(size)
        }
    }
}
