package app.tageditor.support

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Base of the app's screens: a Fragment inflating [layoutRes], with the back press, bottom sheet
 * and backdrop hooks a host forwards to its current child, and the back navigation and LiveData
 * observing its screens share.
 */
open class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes), ActivityEventsHandler {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Returns true when the press was consumed here.
     */
    open fun onBackPressed(): Boolean = false

    override fun handleBackPress(): Boolean = onBackPressed()

    open fun onBottomSheetHidden() {}

    open fun onBackdropClosed() {}

    /**
     * Sets the window flags this screen needs; called once its view exists.
     */
    open fun applyWindowFlags() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowFlags()
    }

    /**
     * A handler on the main thread, for delayed work of this screen.
     */
    fun getHandler(): Handler = mainHandler

    /**
     * Collects [events] while the view is started and hands each to [action] on the main thread.
     */
    fun <T> collectEvents(events: Flow<T>, action: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            events.collect { action(it) }
        }
    }

    /** Goes up one destination in the main navigation graph. */
    open fun navigateBack() {
        findNavController().navigateUp()
    }

    fun goBack() = navigateBack()

    fun popBackStack() {
        findNavController().popBackStack()
    }

    /**
     * Delivers [data]'s values to [onChanged] while the view lives (or the fragment, before it has a view).
     */
    open fun <T> observe(data: LiveData<T>, onChanged: (T) -> Unit) {
        val owner = if (view != null) viewLifecycleOwner else this
        data.observe(owner, Observer { onChanged(it) })
    }
}
