package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments of an info screen (album, artist): the shown item's id, the name of the screen that
 * opened it (reported with the screen's analytics event) and the shared element's transition name.
 */
abstract class InfoScreenArgs(
    private val id: Long,
    private val sourceName: String,
    val transitionName: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(sourceName)
        parcel.writeString(transitionName)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads the arguments back in the order [writeToParcel] wrote them and hands them to [make].
     */
    class Creator<T>(
        private val make: (Long, String, String?) -> T,
        private val array: (Int) -> Array<T?>
    ) : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T =
            make(parcel.readLong(), parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<T?> = array(size)
    }
}
