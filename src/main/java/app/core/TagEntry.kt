/*
 * Parcelable record of a timestamp, a TagOrigin.Source and an optional label, written and read
 * back in the same field order.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class TagEntry(val timestamp: Long, val type: TagOrigin.Source, val label: String?) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(timestamp)
    // The enum is stored by name, so renaming a constant breaks reading parcels written with the
    // old name.
    out.writeString(type.name)
    out.writeString(label)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TagEntry> = object : Parcelable.Creator<TagEntry> {
      override fun createFromParcel(`in`: Parcel): TagEntry {
        // Reads fields in write order; a null type name makes !! throw.
        return TagEntry(`in`.readLong(), enumValueOf<TagOrigin.Source>(`in`.readString()!!), `in`.readString())
      }

      override fun newArray(size: Int): Array<TagEntry?> {
        return arrayOfNulls(size)
      }
    }
  }
}
