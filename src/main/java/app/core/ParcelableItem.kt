package app.core

import android.os.Parcel
import android.os.Parcelable

class ParcelableItem(
    val name: String?,
    val mode: ScreenViewEvent.ScreenSource,
    val tag: String? = "",
    val payload: Payload? = null
) : Parcelable {

    /** The track's path. */
    val trackPath: String? get() = name

    val source: ScreenViewEvent.ScreenSource get() = mode

    val transitionName: String get() = tag.orEmpty()

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly; mode is written as its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mode.name)
        parcel.writeString(tag)
        parcel.writeParcelable(payload, flags)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableItem> {
        override fun createFromParcel(parcel: Parcel) = ParcelableItem(
            parcel.readString(),
            ScreenViewEvent.ScreenSource.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readParcelable(ParcelableItem::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<ParcelableItem?> = arrayOfNulls(size)
    }
}
