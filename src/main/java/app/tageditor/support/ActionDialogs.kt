package app.tageditor.support

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.core.AlertDialogFragment
import app.core.ParcelableRecord
import com.evrizo.chuprin.tageditor.R

/**
 * Shows the storage permission rationale as an [AlertDialogFragment] (the same routine as
 * `app.core.AppUtils.showPermissionDialog`): title, message, an action button and Cancel. The
 * answer reaches the activity's [AlertDialogFragment.OnDialogActionListener] with [ActionDialogs.showActionDialog]'s
 * request code.
 */
object ActionDialogs {

    fun showActionDialog(activity: AppCompatActivity, requestCode: Int, messageRes: Int, buttonRes: Int) {
        val args = ParcelableRecord(
            activity.getString(messageRes),
            activity.getString(R.string.permission_dialog_access_denied_title),
            activity.getString(buttonRes),
            activity.getString(R.string.dialog_button_cancel),
            null,
            requestCode,
            false,
            false
        )
        showAlert(activity.supportFragmentManager, args)
    }

    /** Shows [record] in the one [AlertDialogFragment]; a request made while one is showing is dropped. */
    fun showAlert(fragmentManager: FragmentManager, record: ParcelableRecord) {
        val tag = AlertDialogFragment::class.java.name + "_TAG"
        // An existing fragment under the same tag is reused, and it is not shown again while visible.
        val fragment = fragmentManager.findFragmentByTag(tag) ?: AlertDialogFragment::class.java.newInstance()
        if (fragment is ShowableDialog && !fragment.isShowing()) {
            val bundle = bundleOf(AlertDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to record)
            DialogLauncher.showWithArgs(fragment, bundle, fragmentManager, fragment, tag)
        }
    }
}
