package app.tageditor.support

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments of the music search screen: the query it starts with.
 */
class SearchArgs(val query: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchArgs> {
        override fun createFromParcel(parcel: Parcel): SearchArgs = SearchArgs(parcel.readString())
        override fun newArray(size: Int): Array<SearchArgs?> = arrayOfNulls(size)
    }
}

/**
 * A screen that can hand the search screen a query to start with.
 */
interface SearchQueryProvider {
    fun getSearchQuery(): String?
}
