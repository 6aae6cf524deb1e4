/*
 * Lets a fragment open the system content chooser for an image and receive the chosen item's URI
 * as a string. Once added to a lifecycle, onCreate registers the contract with the activity's
 * result registry under a fixed key and stores the launcher. The launcher stays null until then,
 * so it can only be launched after onCreate. A pick that returns no URI skips the callback.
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

class PickImageFromGalleryResultObserver(val fragment: Fragment, val callback: (String) -> Unit) :
    DefaultLifecycleObserver {

    var launcher: ActivityResultLauncher<Unit>? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Passing owner ties this registration to that lifecycle, and the key names the request
        // inside the activity's registry.
        launcher = fragment.requireActivity().activityResultRegistry
            .register(
                "pick_cover_art_from_gallery",
                owner,
                PickImageContract(),
                {
                    if (it != null) callback.invoke(it.toString())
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

    class PickImageContract : ActivityResultContract<Unit, Uri?>() {
        /**
         * The result code is ignored and only the data URI matters, so a chooser closed with no
         * intent yields null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.data

        override fun createIntent(context: Context, input: Unit): Intent {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            return Intent.createChooser(intent, "")
        }
    }
}
