/*
 * Entry labelled by its text that also carries a cover art loading source, made parcelable by
 * writing the text and then the enum constant's name.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

internal class TaggedValue3(
   private val text: String,
   val type: CoverArtLoadingSource
) : BaseEntry(text, null, null), Parcelable {
   override fun getLabel() = text
   class TaggedValueCreator :
      Parcelable.Creator<TaggedValue3> {
      override fun newArray(size: Int) = arrayOfNulls<TaggedValue3>(size)
      /**
       * Reads both strings in the order writeToParcel writes them; valueOf throws if the stored
       * name matches no constant.
       */
      override fun createFromParcel(parcel: Parcel) =
         TaggedValue3(parcel.readString()!!, CoverArtLoadingSource.valueOf(parcel.readString()!!))
   }

   override fun describeContents() = 0
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.run{
         writeString(text)
         writeString(type.name)
      }
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<TaggedValue3> = TaggedValueCreator()
   }
}
