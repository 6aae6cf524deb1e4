package app.tageditor.support

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's dialog fragments; [isShowing] lets callers that find one by tag show it only
 * once.
 */
open class BaseDialogFragment : AppCompatDialogFragment(), ShowableDialog {

    override fun isShowing(): Boolean = dialog?.isShowing == true
}
