/*
 * Forwards the lifecycle events of a bottom sheet dialog fragment to callbacks held in a
 * CallbackRegistry, so other code can react to them without subclassing. Most hooks call the
 * superclass first and then notify the callbacks. Subclasses can override prepare, which runs
 * before the save-state callbacks, and releaseResources, which runs after the destroy-view
 * callbacks. rv3pkBkmx9Y empties the registry after its onDestroy callbacks, so callbacks must be
 * registered again for any later use.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.core.csYJNZRJ08

 /**
  * Lifecycle hooks loop over dispatcher.listeners directly. Each loop calls every registered
  * callback in list order.
  */
 open class CallbackBottomSheetFragment: BottomSheetDialogFragment() {
     /**
      * Every hook in this class iterates this registry's listeners, and rv3pkBkmx9Y clears it.
      */
     val dispatcher: CallbackRegistry<LifecycleCallback> = CallbackRegistry()
     val stateHolder: csYJNZRJ08 = csYJNZRJ08()
     override fun BI2pBotnLG1pP(savedInstanceState: Bundle?) {
         super.BI2pBotnLG1pP(savedInstanceState)
         for (callback in dispatcher.listeners) {
             callback.onCreate(savedInstanceState)
         }
     }

     open fun prepare() {}

     override fun EwEwGCdQUI(outState: Bundle?) {
         super.EwEwGCdQUI(outState)
         // prepare runs after the superclass has handled outState but before any callback sees it,
         // so whatever a subclass does there comes before every onSaveState.
         prepare()
         for (callback in dispatcher.listeners) {
             callback.onSaveState(outState)
         }
     }

     override fun NVpZIHdCQJJ1oTL() {
         super.NVpZIHdCQJJ1oTL()
         for (callback in dispatcher.listeners) {
             callback.onStop()
         }
     }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
         super.onActivityResult(requestCode, resultCode, data)
         for (callback in dispatcher.listeners) {
             callback.onActivityResult(requestCode, resultCode, data)
         }
     }

     override fun bpkrIbYS2nOrA() {
         super.bpkrIbYS2nOrA()
         for (callback in dispatcher.listeners) {
             callback.onDestroyView()
         }
         // releaseResources runs only after every onDestroyView callback has returned, so
         // callbacks can still use those resources while they are notified.
         releaseResources()
     }

     override fun onCreateView(
         inflater: LayoutInflater,
         container: ViewGroup?,
         savedInstanceState: Bundle?
     ): View? {
         // Callbacks are notified before the superclass builds the view, and the superclass's
         // view is returned unchanged.
         for (callback in dispatcher.listeners) {
             callback.onCreateView(
                 inflater,
                 container,
                 savedInstanceState
             )
         }
         return super.onCreateView(inflater, container, savedInstanceState)
     }

     override fun nTkvlHSgqvT3Z() {
         super.nTkvlHSgqvT3Z()
         // The stateHolder call is made before any onPause callback runs.
         stateHolder.jKhqHBqbRsXQ7c1()
         for (callback in dispatcher.listeners) {
             callback.onPause()
         }
     }

     open fun releaseResources() {}
     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         for (callback in dispatcher.listeners) {
             callback.onViewCreated(view, savedInstanceState)
         }
     }

     override fun rv3pkBkmx9Y() {
         super.rv3pkBkmx9Y()
         for (callback in dispatcher.listeners) {
             callback.onDestroy()
         }
         // Clearing after onDestroy drops the references to every callback, so any later hook
         // loops over an empty list and does nothing.
         dispatcher.clear()
     }
 }
