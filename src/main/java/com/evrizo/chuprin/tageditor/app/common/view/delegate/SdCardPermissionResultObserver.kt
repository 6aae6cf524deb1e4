/*
 * Asks the user to pick a document tree through the system chooser and reports the granted tree
 * URI. onCreate registers OpenDocumentTreeContract with the activity result registry and keeps the
 * launcher, which is null until then. When a URI comes back, pathCallback receives it as a string
 * before onGranted runs, so the handler already has the path during the follow-up step. A
 * dismissed picker delivers null and neither callback fires.
 */
package com.evrizo.chuprin.tageditor.app.common.view.delegate

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.evrizo.chuprin.tageditor.R
import app.core.ResultHandler

class SdCardPermissionResultObserver(
    val fragment: Fragment,
    val pathCallback: ResultHandler,
    val onGranted: () -> Unit
) : DefaultLifecycleObserver {

    var launcher: ActivityResultLauncher<Unit>? = null

    override fun onCreate(owner: LifecycleOwner) {
        launcher = fragment.requireActivity().activityResultRegistry
            .register(
                "select_sd_card_tree",
                owner,
                OpenDocumentTreeContract(fragment),
                {
                    it?.let {
                        // The tree URI string goes to the handler first, since onGranted may rely
                        // on it having been stored.
                        pathCallback.handle(it.toString())
                        onGranted.invoke()
                    }
                }
            )
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    /**
     * Holds the fragment so the chooser title can be read from the app's string resources when the
     * intent is built.
     */
    class OpenDocumentTreeContract(private val fragment: Fragment) : ActivityResultContract<Unit, Uri?>() {
        /**
         * The result code is not checked, so the outcome rests only on whether the returned intent
         * carries a data URI.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.data

        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent.createChooser(
                Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                fragment.getString(R.string.dialog_intent_select_sd_card_title)
            );
        }
    }
}
