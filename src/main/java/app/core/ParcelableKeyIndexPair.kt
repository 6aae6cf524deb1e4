/*
 * Carries a nullable label, a count and a mode through Android Parcel, so the object can be passed
 * between components.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class ParcelableKeyIndexPair(
    private val keyLabel: String?,
    private val count: Int,
    val mode: Int
) : Bundle3(
    keyLabel,
    count
), Parcelable {

    override fun getLabel(): String? = keyLabel

    override fun getCount(): Int = count

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
        writeString(keyLabel)
        writeInt(count)
        // The mode goes into the parcel as a string, so BundleCompat's string form must convert
        // back through modeFromString.
        writeString(BundleCompat.modeToString(mode))
    }

    companion object CREATOR : Parcelable.Creator<ParcelableKeyIndexPair> {

        /**
         * Reads the fields in the same order that writeToParcel writes them: label, count, then
         * mode.
         */
        override fun createFromParcel(readFrom: Parcel): ParcelableKeyIndexPair = with(readFrom) {
            ParcelableKeyIndexPair(
                readString(),
                readInt(),
                BundleCompat.modeFromString(readString())
            )
        }

        override fun newArray(size: Int): Array<ParcelableKeyIndexPair?> = arrayOfNulls(size)

    }
}
