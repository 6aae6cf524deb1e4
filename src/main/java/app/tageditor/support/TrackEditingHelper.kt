package app.tageditor.support

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomappbar.BottomAppBar

/**
 * View and dialog helpers of the track editing screen.
 */
class TrackEditingHelper {

    /**
     * Shows [data] in an [InfoDialog] over [fragment], once.
     */
    fun show(fragment: Fragment, data: InfoDialog.Args) {
        val fragmentManager = fragment.childFragmentManager
        val tag = InfoDialog::class.java.name + "_TAG"
        val dialog = fragmentManager.findFragmentByTag(tag) ?: InfoDialog()
        if (dialog is ShowableDialog && !dialog.isShowing()) {
            val bundle = bundleOf(InfoDialog::class.java.name + "_FRAGMENT_ARG_KEY" to data)
            DialogLauncher.showWithArgs(dialog, bundle, fragmentManager, dialog, tag)
        }
    }

    companion object {

        /**
         * VISIBLE when [shown], else GONE; a missing view is left alone.
         */
        fun setShown(view: View?, shown: Boolean) {
            view?.setVisibility(shown)
        }

        fun hide(view: View) {
            view.visibility = View.GONE
        }

        /**
         * Closes the bottom app bar's overflow menu after an item was picked.
         */
        fun dismissMenu(bottomAppBar: BottomAppBar?) {
            bottomAppBar?.dismissPopupMenus()
        }
    }
}
