/*
 * Carries a track path, its source screen, an optional transition name and an optional cover
 * across a Parcel.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class ParcelableItem(
    val trackPath: String?,
    val sourceScreen: ScreenViewEvent.ScreenSource,
    val sharedTransitionName: String? = "",
    val cover: FileSource? = null
) : Parcelable {

    /**
     * A null transition name reads as an empty string, so callers always get a non-null value.
     */
    val transitionName: String get() = sharedTransitionName.orEmpty()

    val source: ScreenViewEvent.ScreenSource get() = sourceScreen

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly; sourceScreen is written as its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackPath)
        parcel.writeString(sourceScreen.name)
        parcel.writeString(sharedTransitionName)
        parcel.writeParcelable(cover, flags)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableItem> {
        /**
         * Reads fields back in the order writeToParcel wrote them. A null screen name fails at
         * `!!`, and an unknown name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) = ParcelableItem(
            parcel.readString(),
            ScreenViewEvent.ScreenSource.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readParcelable(ParcelableItem::class.java.classLoader)
        )

        /**
         * Returns an empty array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ParcelableItem?> = arrayOfNulls(size)
    }
}
