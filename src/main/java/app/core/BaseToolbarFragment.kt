/*
 * Sets up a fragment's toolbar, options menu and status bar from an optional ToolbarMenuConfig.
 * onCreateView asks provideToolbarConfig for the config and turns on the options menu only when
 * one is returned. onViewCreated then installs the supplied toolbar as the support action bar and
 * wires its back image to navigate up. The menu callbacks inflate each configured resource, run
 * the configured listeners and cache the latest Menu. Two DisposableBags are emptied at fixed
 * lifecycle points.
 */
package app.core

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.evrizo.chuprin.tageditor.R

abstract class BaseToolbarFragment(
    layoutId: Int
) : LifecycleCallbackFragment(layoutId) {

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, no toolbar or menu setup
     * happens.
     */
    var toolbarConfig: ToolbarMenuConfig? = null
    /**
     * Holds the Menu from the latest create or prepare callback; onResume resets it to null until
     * the next callback sets it again.
     */
    var menu: Menu? = null

    /**
     * Called once per view creation, before the layout is inflated.
     */
    open fun provideToolbarConfig(): ToolbarMenuConfig? = null

    open fun hasToolbarMenu(): Boolean = false

    /**
     * Cleared only after super.onDestroy.
     */
    val destroyCallbacks = DisposableBag()
    /**
     * Cleared at the start of every onResume, so anything added here lasts only until the next
     * resume.
     */
    val resumeCallbacks = DisposableBag()

    open fun onBindViews() {}

    override fun onResume() {
        // Drops subscriptions from the previous resume, along with the cached menu.
        resumeCallbacks.clear()
        menu = null

        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The toolbar provider link goes with the view; the next view asks for a new config.
        toolbarConfig?.let {
            it.toolbarSupplier = null
        }
        toolbarConfig = null
    }

    override fun onResumeHook() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.toolbarConfig = provideToolbarConfig()
        if (toolbarConfig != null) {
            // Without this, the framework does not call the menu callbacks below for this
            // fragment.
            setHasOptionsMenu(true)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyCallbacks.clear()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        applyStatusBarColor()

        // Requests a light status-bar appearance, meaning dark status-bar icons.
        activity?.window?.let { WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightStatusBars = true }
        toolbarConfig?.run {
            // The supplier runs only after the view exists; a null supplier or a null toolbar
            // skips all toolbar wiring.
            toolbarSupplier?.invoke()?.let { toolbar ->
                (activity as? AppCompatActivity)?.let { activity ->
                    activity.delegate.setSupportActionBar(toolbar)
                    activity.supportActionBar?.setTitle("")
                }

                // The back image is optional; if the toolbar has no such view, no listener is set.
                val backButton = toolbar.findViewById<View>(R.id.backImageView)
                backButton?.setOnClickListener {
                    UiUtils.hideKeyboard(backButton)
                    navigateUp()
                }
            }
        }
    }

    open fun onContentReady() {}

    open fun applyStatusBarColor() {
        val colorPrimary = TypedValue()
        // With resolveRefs true, data holds the resolved color value rather than a resource
        // reference.
        requireContext().theme.resolveAttribute(R.attr.colorPrimary, colorPrimary, true)
        activity?.window?.statusBarColor = colorPrimary.data
    }

    open fun navController(): NavController {
        // Finds the NavController of the nearest enclosing NavHostFragment; subclasses may
        // override it.
        return NavHostFragment.findNavController(this)
    }

    fun navigateUp() {
        navController().navigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        toolbarConfig?.run {
            // Every id is inflated into the same menu, in list order, so its items accumulate.
            menuResIds?.let { menuItems ->
                menuItems.forEach { id ->
                    inflater.inflate(
                        id,
                        menu
                    )
                }
            }
        }
        this.menu = menu
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        toolbarConfig?.run {

            // Runs on every prepare pass, so listeners can update items each time the menu is
            // shown or invalidated.
            menuInflatedListeners?.forEach { listener ->
                listener(menu)
            }
        }
        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        toolbarConfig?.run {

            // Every listener gets every selected item and must filter by id itself.
            menuItemClickListeners?.forEach { listener ->
                listener(item)
            }
        }
        // Always returns false, so normal menu handling continues after the listeners run.
        return false
    }

    fun <T> observeLiveData(
        data: LiveData<T>,
        onChanged: (T) -> Unit
    ) {
        // Tied to the view lifecycle, so updates stop when the view is destroyed; call only while
        // a view exists.
        data.observe(viewLifecycleOwner, Observer { onChanged(it) })
    }
}
