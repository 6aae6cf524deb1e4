/*
 * Shows the matches of an online search as a list dialog and reports the tapped match, or a
 * cancel, to the parent fragment. The matches come from an Args parcel in the fragment arguments.
 * Each row's text is its match's value, and that match goes to the listener with its own
 * requestCode.
 */
package app.tageditor.support

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog

/**
 * The results of an online search; the one picked goes to the parent fragment's [Listener].
 */
class MatchesDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The key is the runtime class name plus a suffix, so the caller must store Args under
        // that exact key; missing arguments throw here.
        val args: Args = requireArguments().getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")!!
        // A parent that is not a Listener leaves this null, so taps and cancels still close the
        // dialog but report nothing.
        val listener = parentFragment as? Listener
        return AlertDialog.Builder(requireContext())
            .setTitle(args.title)
            .setItems(args.matches.map { it.value }.toTypedArray()) { _, which ->
                listener?.onTagSearchResult(args.matches[which].requestCode, args.matches[which])
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCloseRequested() }
            .create()
    }

    interface Listener {
        fun onTagValueChanged(requestCode: String, newValue: String, data: DialogRequestData)
        fun onCoverArtSelected(requestCode: String, data: DialogRequestData)
        fun onTagSearchResult(requestCode: String, data: DialogRequestData)
        fun onCloseRequested()
    }

    class Args(val title: String, val matches: List<DialogRequestData>) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeTypedList(matches)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            /**
             * Fields are read in the order writeToParcel writes them; a null title becomes an
             * empty string.
             */
            override fun createFromParcel(parcel: Parcel) =
                Args(parcel.readString().orEmpty(), parcel.createTypedArrayList(DialogRequestData)!!)

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }
}
