/*
 * Carries four nullable strings, an optional count, a required count and two flags through an
 * Android Parcel. writeToParcel and RecordCreator.createFromParcel must use the same field order,
 * because a Parcel is read back in sequence with no field names.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class ParcelableRecord : Parcelable {
    val firstText: String?
    val secondText: String?
    val thirdText: String?
    val fourthText: String?
    val optionalCount: Int?
    val count: Int
    val flagA: Boolean
    val flagB: Boolean

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.firstText)
        parcel.writeString(this.secondText)
        parcel.writeString(this.thirdText)
        parcel.writeString(this.fourthText)
        // A nullable Int goes in as a presence marker followed by the value only when present:
        // null writes just 0, while 7 writes 1 and then 7.
        if (this.optionalCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.optionalCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(this.count)
        // Booleans are stored as 1 or 0 and are read back as true for any non-zero int.
        parcel.writeInt(if (this.flagA) 1 else 0)
        parcel.writeInt(if (this.flagB) 1 else 0)
    }

    class RecordCreator : Parcelable.Creator<ParcelableRecord?> {
        override fun newArray(i: Int): Array<ParcelableRecord?> {
            return arrayOfNulls(i)
        }

        override fun createFromParcel(parcel: Parcel): ParcelableRecord {
            val first: String? = parcel.readString()
            val second: String? = parcel.readString()
            val third: String? = parcel.readString()
            val fourth: String? = parcel.readString()
            // This presence marker must be read before the count, so that the next readInt lines
            // up with what was written.
            val optionalCount = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            // Kotlin evaluates arguments left to right, so the three readInt calls take count,
            // flagA and flagB in the order they were written.
            return ParcelableRecord(
                first,
                second,
                third,
                fourth,
                optionalCount,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableRecord?> = RecordCreator()
    }

    constructor(
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        fourthText: String?,
        optionalCount: Int? = null,
        count: Int,
        flagA: Boolean = true, flagB: Boolean = true
    ) {
        this.firstText = firstText
        this.secondText = secondText
        this.thirdText = thirdText
        this.fourthText = fourthText
        this.optionalCount = optionalCount
        this.count = count
        this.flagA = flagA
        this.flagB = flagB
    }
}
