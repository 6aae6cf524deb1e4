package app.tageditor.support

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows a dialog fragment under a tag after putting its arguments.
 */
object DialogLauncher {

    fun showWithArgs(dialog: ShowableDialog, args: Bundle, fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        (dialog as DialogFragment).arguments = args
        dialog.show(fragmentManager, tag)
    }
}
