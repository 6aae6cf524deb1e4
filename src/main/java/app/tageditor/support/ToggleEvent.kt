package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable
import app.core.LabeledValue

/**
 * One option of a setting offered in an options sheet: its [label], the key of the [setting] and
 * the index of the [option] among the setting's options.
 */
class ToggleEvent(label: String, val setting: String, val option: Int) : LabeledValue(label), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(setting)
        dest.writeInt(option)
    }

    companion object CREATOR : Parcelable.Creator<ToggleEvent> {
        override fun createFromParcel(parcel: Parcel) =
            ToggleEvent(parcel.readString()!!, parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<ToggleEvent?> = arrayOfNulls(size)
    }
}
