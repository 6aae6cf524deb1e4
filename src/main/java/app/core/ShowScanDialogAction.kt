/*
 * A function reference bound to a HomeFragment that, when invoked, shows a yes/no dialog asking
 * whether to rescan music. Yes goes to RescanConfirmListener, and no only closes the dialog.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evrizo.chuprin.tageditor.app.home.view.HomeFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class ShowScanDialogAction(fragment: HomeFragment) : FunctionReferenceImpl(
    0, fragment, HomeFragment::class.java, "showMusicScanningDialog", "showMusicScanningDialog()V", 0
), () -> Any? {

    override fun invoke() {
        val fragment = receiver as HomeFragment
        // requireContext throws when the fragment is detached, so this must run while it is
        // attached.
        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
        builder.setMessage(R.string.home_rescan_music_dialog_message)
        builder.setNegativeButton(R.string.dialog_button_no, null)
        builder.setPositiveButton(R.string.dialog_button_yes, RescanConfirmListener(fragment))
        builder.create().show()
    }
}
