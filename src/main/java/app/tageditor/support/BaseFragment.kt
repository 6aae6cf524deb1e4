package app.tageditor.support

import android.os.Handler
import android.os.Looper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Base of the app's screens: a Fragment inflating [layoutRes], with the back press, bottom sheet
 * and backdrop hooks a host forwards to its current child.
 */
open class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Returns true when the press was consumed here.
     */
    open fun onBackPressed(): Boolean = false

    open fun onBottomSheetHidden() {}

    open fun onBackdropClosed() {}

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
}
