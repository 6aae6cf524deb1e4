package app.core

import android.os.Parcel
import android.os.Parcelable
import app.core.AlbumScope as AnalyticsScreen

class SelectionState(
    val tags: List<String>,
    val state: AnalyticsScreen
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(tags)
        parcel.writeString(state.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionState> = SelectionStateCreator()
    }

    class SelectionStateCreator : Parcelable.Creator<SelectionState> {

        override fun createFromParcel(parcel: Parcel): SelectionState {
            return SelectionState(
                tags = parcel.createStringArrayList()!!,
                state = AnalyticsScreen.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SelectionState?> {
            return arrayOfNulls(size)
        }
    }
}
