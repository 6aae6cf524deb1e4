package app.tageditor.support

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
}
