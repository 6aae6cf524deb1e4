/*
 * Makes a labeled filter choice parcelable by writing its label and its enum constant's name, then
 * rebuilding both in the same order through CREATOR.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.tracks.view

import android.os.Parcel
import android.os.Parcelable
import app.core.LabeledValue
import app.core.TrackFilter2

/**
 * One choice of the tracks filter menu.
 */
class FilterMenuOption(optionTitle: String, val type: TrackFilter2) : LabeledValue(optionTitle), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order matters: createFromParcel reads the label first and the filter name second.
        parcel.writeString(label)
        parcel.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<FilterMenuOption> {
        override fun createFromParcel(parcel: Parcel) =
            FilterMenuOption(parcel.readString()!!, TrackFilter2.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<FilterMenuOption?> = arrayOfNulls(size)
    }
}
