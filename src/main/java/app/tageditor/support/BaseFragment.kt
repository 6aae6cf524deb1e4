package app.tageditor.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

/**
 * Base of the app's screens: a Fragment that inflates one layout, with the back navigation and
 * LiveData observing its screens share.
 */
abstract class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {

    /**
     * Called by the host activity on a back press; true means the screen handled it.
     */
    open fun onBackPressed(): Boolean = false

    /**
     * Sets the window flags this screen needs; called once its view exists.
     */
    open fun applyWindowFlags() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        requireNotNull(super.onCreateView(inflater, container, savedInstanceState))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowFlags()
    }

    /** Goes up one destination in the main navigation graph. */
    fun navigateBack() {
        findNavController().navigateUp()
    }

    fun goBack() = navigateBack()

    fun popBackStack() {
        findNavController().popBackStack()
    }

    /**
     * Delivers [data]'s values to [onChanged] while the view lives (or the fragment, before it has a view).
     */
    fun <T> observe(data: LiveData<T>, onChanged: (T) -> Unit) {
        val owner = if (view != null) viewLifecycleOwner else this
        data.observe(owner, Observer { onChanged(it) })
    }
}
