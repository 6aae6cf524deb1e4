/*
 * Shows an alert dialog built from a ParcelableRecord stored in the fragment arguments, and
 * reports button presses to the parent fragment or activity when one implements
 * OnDialogActionListener. onAttach picks the listener before the dialog is created, onCreateDialog
 * reads the record through args, and onStart applies cancelability.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import app.tageditor.support.BaseDialogFragment

class AlertDialogFragment : BaseDialogFragment() {

    /**
     * Stays null when neither the parent fragment nor the activity implements the interface;
     * button clicks then only dismiss the dialog.
     */
    private var listener: OnDialogActionListener? = null

    /**
     * Computed once on first use, without locking; throws IllegalArgumentException when the
     * arguments are missing or hold no record under the class-name key.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        val bundle = arguments
        val parcelable: Parcelable? = if (bundle != null) {
            bundle.getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")
        } else {
            null
        }
        if (parcelable == null) {
            throw IllegalArgumentException(
                "${ParcelableRecord::class.java.simpleName} not found in bundle"
            )
        }
        parcelable as ParcelableRecord
    }

    /**
     * The record from the arguments, or null when there is none; unlike [args] it never throws.
     */
    fun readArgs(): ParcelableRecord? = arguments?.getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(args.secondText)
            if (args.firstText != null) {
                setMessage(args.firstText)
            }
            // optionalCount is handed to setIcon, so it is treated as a drawable resource id.
            if (args.optionalCount != null) {
                setIcon(args.optionalCount!!)
            }
            if (args.thirdText != null) {
                // Both buttons pass the record's count to the listener and then dismiss.
                setPositiveButton(args.thirdText) { _, _ ->
                    listener?.onPositiveClick(args.count)
                    dismiss()
                }
            }
            if (args.fourthText != null) {
                setNegativeButton(args.fourthText) { _, _ ->
                    listener?.onNegativeClick(args.count)
                    dismiss()
                }
            }
        }.create().apply {
            // flagA covers only taps outside the dialog; general cancelability comes from flagB in
            // onStart.
            setCanceledOnTouchOutside(args.flagA)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        isCancelable = args.flagB
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the activity when both implement the listener.
        listener = parentFragment as? OnDialogActionListener ?: activity as? OnDialogActionListener
    }

    interface OnDialogActionListener {

        fun onPositiveClick(count: Int)
        fun onNegativeClick(count: Int)
    }
}
