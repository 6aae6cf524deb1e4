/*
 * Shows a found cover art in a dialog, loaded with Glide from the value of the DialogRequestData
 * in its arguments. Pressing OK passes that data and its requestCode to the parent fragment's
 * MatchesDialog.Listener; cancel only closes.
 */
package app.tageditor.support

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide

/**
 * Shows a found cover art; accepting it goes to the parent fragment's [MatchesDialog.Listener].
 */
class PreviewDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args: Args = requireArguments().getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")!!
        // adjustViewBounds lets the image keep its aspect ratio inside the dialog's width.
        val imageView = ImageView(requireContext()).apply { adjustViewBounds = true }
        Glide.with(this).load(args.data.value).into(imageView)
        return AlertDialog.Builder(requireContext())
            .setView(imageView)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (parentFragment as? MatchesDialog.Listener)?.onCoverArtSelected(args.data.requestCode, args.data)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    class Args(val data: DialogRequestData) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(data, flags)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            /**
             * The class loader of DialogRequestData lets the nested object written by
             * writeParcelable be rebuilt; a missing one throws.
             */
            override fun createFromParcel(parcel: Parcel) =
                Args(parcel.readParcelable(DialogRequestData::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }
}
