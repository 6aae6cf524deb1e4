/*
 * Lists fragment lifecycle events as methods with empty default bodies, so an implementer
 * overrides only the events it needs and ignores the rest.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment lifecycle events forwarded by LifecycleCallbackFragment to its listeners; every event
 * is optional.
 */
interface MvpLifecycleCallback {
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    /**
     * Unlike savedInstanceState in the creation events, outState here is never null.
     */
    fun onSaveState(outState: Bundle) {}
    fun onDestroyView() {}
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onStart() {}
    fun onResume() {}
    fun onStop() {}
    fun onPause() {}
    fun onDestroy() {}
}
