package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable
import app.core.AlbumScreenEvent

/**
 * Arguments of the album info screen: the album's id, the screen that opened it (reported with the
 * screen's analytics event) and the shared element's transition name.
 */
class AlbumInfoParams(
    val albumId: Long,
    val source: AlbumScreenEvent.Source,
    val transitionName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(albumId)
        parcel.writeString(source.name)
        parcel.writeString(transitionName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AlbumInfoParams> {
        override fun createFromParcel(parcel: Parcel): AlbumInfoParams = AlbumInfoParams(
            parcel.readLong(),
            AlbumScreenEvent.Source.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<AlbumInfoParams?> = arrayOfNulls(size)
    }
}
