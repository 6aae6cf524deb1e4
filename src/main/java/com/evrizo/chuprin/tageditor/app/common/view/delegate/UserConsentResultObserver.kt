/*
 * Launches an IntentSender for a result and turns the outcome into a granted or denied callback.
 * onCreate registers StartIntentSenderForResult with the activity's result registry and keeps the
 * launcher. Its star-projected type means callers must cast it before launching an
 * IntentSenderRequest.
 */
package com.evrizo.chuprin.tageditor.app.common.view.delegate

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult

class UserConsentResultObserver(
    val fragment: Fragment,
    val onDenied: () -> Unit,
    val onGranted: () -> Unit
) : DefaultLifecycleObserver {

    var launcher: ActivityResultLauncher<*>? = null

    override fun onCreate(owner: LifecycleOwner) {
        launcher = fragment.requireActivity().activityResultRegistry
            .register(
                "user_consent",
                owner,
                StartIntentSenderForResult(),
                {
                    // Only RESULT_OK counts as consent; cancellation or any other code goes to
                    // onDenied.
                    if (it.resultCode == Activity.RESULT_OK) {
                        onGranted.invoke()
                    } else {
                        onDenied.invoke()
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
}
