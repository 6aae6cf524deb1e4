package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable
import app.core.ArtistScreenEvent

/**
 * Arguments of the artist info screen: the artist's id, the screen that opened it (reported with
 * the screen's analytics event) and the shared element's transition name.
 */
class ArtistInfoArgs(
    val artistKey: Long,
    val source: ArtistScreenEvent.Source,
    val transitionName: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(artistKey)
        parcel.writeString(source.name)
        parcel.writeString(transitionName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArtistInfoArgs> {
        override fun createFromParcel(parcel: Parcel): ArtistInfoArgs = ArtistInfoArgs(
            parcel.readLong(),
            ArtistScreenEvent.Source.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ArtistInfoArgs?> = arrayOfNulls(size)
    }
}
