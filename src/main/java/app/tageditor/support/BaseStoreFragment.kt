package app.tageditor.support

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Base of the screens driven by a view model that takes intents of type [I]: it sets up the
 * window and the menu delegate once the view exists, observes the view model's streams for the
 * view's lifetime and navigates back through the screen's NavController.
 */
abstract class BaseStoreFragment<I : Any, VM : ViewModel>(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    abstract val viewModel: VM

    private var menuDelegate: MenuDelegate<*>? = null

    /**
     * Applies the screen's window style; called before the view is set up.
     */
    open fun setupWindow() {}

    /**
     * Creates the screen's menu delegate, if it has one, and hands it to [setMenuDelegate].
     */
    open fun createMenuDelegate() {}

    fun setMenuDelegate(delegate: MenuDelegate<*>) {
        menuDelegate = delegate
    }

    /**
     * The menu delegate set by [createMenuDelegate], null for a screen without one.
     */
    fun getMenuDelegate(): MenuDelegate<*>? = menuDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindow()
        createMenuDelegate()
    }

    /**
     * Hands each value of [stream] to [action] while the view exists.
     */
    fun <T> observeState(stream: LiveData<T>, action: (T) -> Unit) {
        stream.observe(viewLifecycleOwner) { action(it) }
    }

    override fun <T> observe(stream: LiveData<T>, action: (T) -> Unit) = observeState(stream, action)

    fun findNavController(): NavController = NavHostFragment.findNavController(this)

    /**
     * Leaves the screen: up in the navigation graph, or back through the activity when the graph
     * has nothing above it.
     */
    override fun navigateBack() {
        if (!findNavController().navigateUp()) {
            requireActivity().onBackPressed()
        }
    }

    fun close() = navigateBack()

    /**
     * The next screen opens without an exit animation of this one.
     */
    fun clearExitTransition() {
        exitTransition = null
        reenterTransition = null
    }
}
