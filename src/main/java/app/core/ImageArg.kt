/*
 * Makes a ParcelableSelection passable through a Parcel by writing it as a nested parcelable; the
 * CREATOR reads it back using this class's class loader.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

public class ImageArg(public val state: ParcelableSelection) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.writeParcelable(state, flags)

	private class ParcelableCreator : Parcelable.Creator<ImageArg> {

		override fun createFromParcel(source: Parcel) = ImageArg(source.readParcelable(ImageArg::class.java.classLoader))

		override fun newArray(size: Int): Array<ImageArg?> = arrayOfNulls(size)
	}

	public companion object {

		@JvmField
		public val CREATOR: Parcelable.Creator<ImageArg> = ParcelableCreator()
	}
}
