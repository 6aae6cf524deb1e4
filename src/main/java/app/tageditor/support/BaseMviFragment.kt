package app.tageditor.support

import android.os.Bundle
import androidx.annotation.LayoutRes

/**
 * Base of the screens driven by a view model [VM] that takes actions [A].
 */
abstract class BaseMviFragment<A, VM>(@LayoutRes layoutRes: Int) : BaseFragment(layoutRes) {

    /**
     * Before navigating without shared elements: this screen keeps no exit transition of an
     * earlier shared-element navigation.
     */
    fun ensureNavigation() {
        exitTransition = null
    }

    /**
     * This screen's view model, made on the first call; null for a screen that keeps its own.
     */
    open fun viewModel(): VM? = null

    /** Leaves this screen. */
    fun close() = navigateBack()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * Subscribes to the view model's streams that live as long as the screen (not its view).
     */
    open fun observeViewModel() {}

    /**
     * Drops the views the screen looked up, once its view is destroyed.
     */
    open fun clearViewCache() {}
}
