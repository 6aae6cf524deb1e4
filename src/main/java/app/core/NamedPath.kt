/*
 * Parcelable pairing of a label and a path. writeToParcel writes the label and then the path, and
 * the creator reads them back in that same order, so the two must change together.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class NamedPath(override val label: String, val path: String): BaseEntry(label, null, null), Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(label)
    writeString(path)
  }

  class NamedPathCreator: Parcelable.Creator<NamedPath> {
    override fun createFromParcel(source: Parcel): NamedPath = with(source) {
      NamedPath(readString(), readString())
    }

    override fun newArray(size: Int): Array<NamedPath?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NamedPath> = NamedPathCreator()
  }
}
