package app.tageditor.support

import android.os.Bundle
import android.view.Menu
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
abstract class BaseStoreFragment<I : Any, VM : ViewModel>(@LayoutRes layoutId: Int) : BaseFragment(layoutId),
    ActivityEventsHandler {

    abstract val viewModel: VM

    /**
     * Where the screen's intents go, for a screen whose view model takes them.
     */
    open val eventSink: StoreViewModel? get() = null

    /**
     * The bottom app bar's menu once [createToolbarConfig] has set it up, else null.
     */
    var menu: Menu? = null
        private set

    private var onboardingFlow: OnboardingFlow? = null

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
        setupOnboarding()
        createToolbarConfig()?.let { setupToolbar(it) }
        (viewModel as? TrackOperation.Source)?.let { observeState(it.operationResults, ::onOperationFinished) }
    }

    private fun setupToolbar(config: ToolbarConfig) {
        val bar = config.bottomAppBarProvider() ?: return
        config.menuRes?.let { bar.replaceMenu(it) }
        menu = bar.menu
        bar.setOnMenuItemClickListener { item ->
            config.itemClickListeners.forEach { it(item) }
            true
        }
        config.prepareListeners.forEach { it() }
    }

    /**
     * The screen's bottom app bar and its menu, null for a screen without one.
     */
    open fun createToolbarConfig(): ToolbarConfig? = null

    /**
     * Creates the screen's onboarding flow, if it has one, and hands it to [registerOnboardingFlow].
     */
    open fun setupOnboarding() {}

    fun registerOnboardingFlow(flow: OnboardingFlow) {
        onboardingFlow = flow
    }

    /**
     * Called with the result of an operation the view model ran on the screen's item.
     */
    open fun onOperationFinished(result: TrackOperation.Result) {}

    /**
     * The screen's work is done (saved, or given up): it is left.
     */
    fun finishOperation() {
        navigateBack()
    }

    /**
     * Drops the views the screen looked up, once its view is destroyed.
     */
    open fun clearViewCache() {}

    override fun handleBackPress(): Boolean = onBackPressed()

    override fun onDestroyView() {
        onboardingFlow?.dismiss()
        onboardingFlow = null
        menu = null
        super.onDestroyView()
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
