package app.tageditor.support

import app.core.AlertDialogFragment

/**
 * Answers of an [AlertDialogFragment] shown for a request code (its record's count).
 */
object MessageDialog {

    interface Listener : AlertDialogFragment.OnDialogActionListener {
        fun onDialogResult(requestCode: Int)
        fun onDialogCancel(requestCode: Int)

        override fun onPositiveClick(count: Int) = onDialogResult(count)

        override fun onNegativeClick(count: Int) = onDialogCancel(count)
    }
}
