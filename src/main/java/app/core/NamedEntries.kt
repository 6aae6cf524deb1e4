/*
 * Parcelable pairing a list of names with an AlbumScope; the scope travels as its enum name and is
 * restored with valueOf.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class NamedEntries(val names: List<String>, val kind: AlbumScope): Parcelable {

   override fun describeContents(): Int = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeStringList(names)
      dest.writeString(kind.name)
   }

   private class ParcelCreator : Parcelable.Creator<NamedEntries> {
      /**
       * Reads in the same order writeToParcel writes, string list then scope name; an unknown name
       * makes valueOf throw.
       */
      override fun createFromParcel(parcel: Parcel): NamedEntries =
         NamedEntries(parcel.createStringArrayList(), AlbumScope.valueOf(parcel.readString()))

      override fun newArray(size: Int): Array<NamedEntries?> = arrayOfNulls(size)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<NamedEntries> = ParcelCreator()
   }
}
