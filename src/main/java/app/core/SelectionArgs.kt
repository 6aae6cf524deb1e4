/*
 * Carries a list of tag strings and a state value across a Parcel. writeToParcel and
 * SelectionStateCreator must agree on order: the string list first, then the state's enum name,
 * which valueOf turns back into the constant.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import app.core.AlbumScope as AnalyticsScreen

class SelectionArgs(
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
        // Only the constant's name is written, so valueOf throws when the read name matches no
        // constant.
        parcel.writeString(state.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionArgs> = SelectionStateCreator()
    }

    class SelectionStateCreator : Parcelable.Creator<SelectionArgs> {

        override fun createFromParcel(parcel: Parcel): SelectionArgs {
            // Reads in the same order the values were written; each !! throws if the parcel holds
            // a null list or name.
            return SelectionArgs(
                tags = parcel.createStringArrayList()!!,
                state = AnalyticsScreen.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SelectionArgs?> {
            return arrayOfNulls(size)
        }
    }
}
