/*
 * Parcelable request that carries the chosen field names, a tags source and an album scope. Both
 * enums travel as their constant names.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

internal class TagEditRequest(
        val selectedFields: List<String>,
        val tagsSource: TagsSource,
        val scope: AlbumScope
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel: field list first, then the
     * source name, then the scope name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeStringList(selectedFields)
            writeString(tagsSource.name)
            writeString(scope.name)
        }
    }



    override fun describeContents(): Int = 0

    class creator : Creator<TagEditRequest> {
        override fun createFromParcel(source: Parcel): TagEditRequest {
            // The !! and valueOf calls throw when a stored name is null or no longer matches a
            // constant.
            return with(source) {
                TagEditRequest(
                        createStringArrayList(),
                        TagsSource.valueOf(readString()!!),
                        AlbumScope.valueOf(readString()!!)
                )
            }
        }

        override fun newArray(size: Int): Array<TagEditRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<TagEditRequest> = creator()
    }

}
