package app.core

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows the dialog [T] over this fragment (in its child fragment manager, so its answers come to
 * this fragment) with [args] as its argument, unless it is showing already.
 */
inline fun <reified T : DialogFragment> Fragment.showDialog(args: Parcelable) {
    val tag = T::class.java.name + "_TAG"
    val dialog = childFragmentManager.findFragmentByTag(tag) ?: T::class.java.newInstance()
    if (dialog is DialogFragment && !dialog.isAdded) {
        dialog.arguments = bundleOf(T::class.java.name + "_FRAGMENT_ARG_KEY" to args)
        dialog.show(childFragmentManager, tag)
    }
}
