/*
 * Forwards Android fragment lifecycle events to the listeners held in a CallbackRegistry. onCreate
 * runs onCreateHook before notifying listeners, while onResume notifies listeners before
 * onResumeHook. onCreateView notifies listeners before the base class creates the view, and
 * onDestroy clears the registry after the last notification.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.tageditor.support.BaseFragment

/**
 * A Fragment which forwards its lifecycle events to the registered MvpLifecycleCallback listeners.
 */
open class LifecycleCallbackFragment : BaseFragment {
    /**
     * Every lifecycle override reads this one registry, and addListener adds to it.
     */
    val callbacks = CallbackRegistry<MvpLifecycleCallback>()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /**
     * Called from onCreate before the registered callbacks are notified.
     */
    open fun onCreateHook() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this runs before the dispatch, anything a subclass sets up here is already in
        // place when listeners get onCreate.
        onCreateHook()
        callbacks.dispatch {
            onCreate(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        callbacks.dispatch {
            onCreateView(inflater, container, savedInstanceState)
        }
        // Listeners are notified before the base class returns the view, so they only get the view
        // itself in onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        callbacks.dispatch {
            onViewCreated(view, savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        callbacks.dispatch {
            onSaveState(outState)
        }
    }

    fun addListener(listener: MvpLifecycleCallback) {
        callbacks.add(listener)
    }

    /**
     * Called at the end of onResume, after the registered callbacks are notified.
     */
    open fun onResumeHook() {}

    override fun onResume() {
        super.onResume()
        callbacks.dispatch {
            onResume()
        }
        // Runs after the dispatch, so subclass code here sees listeners that have already handled
        // onResume.
        onResumeHook()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbacks.dispatch {
            onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        callbacks.listeners.forEach {
            it.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        callbacks.listeners.forEach {
            it.onStop()
        }
    }

    override fun onPause() {
        super.onPause()
        callbacks.listeners.forEach {
            it.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callbacks.listeners.forEach {
            it.onDestroy()
        }
        // Runs after the loop, so each listener still receives onDestroy before the registry drops
        // it.
        callbacks.clear()
    }
}
