/*
 * Shows, in an alert dialog, the title and message of the Args parcelled into its arguments, with
 * OK as its only button.
 */
package app.tageditor.support

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog

/**
 * A message with a title and one button.
 */
class InfoDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The arguments must hold an Args under this class's name plus "_FRAGMENT_ARG_KEY"; the !!
        // throws when that entry is missing.
        val args: Args = requireArguments().getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")!!
        return AlertDialog.Builder(requireContext())
            .setTitle(args.title)
            .setMessage(args.message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    class Args(val title: String, val message: String) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            /**
             * Reads title, then message, in the order writeToParcel wrote them; a null string read
             * back becomes an empty one.
             */
            override fun createFromParcel(parcel: Parcel) = Args(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }
}
