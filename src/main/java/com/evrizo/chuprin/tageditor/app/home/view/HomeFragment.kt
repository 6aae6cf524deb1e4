/*
 * Runs the home screen: a bottom navigation bar over a nested tab nav host, a toolbar that the
 * tabs drive through the HomeToolbarHost methods, a backdrop menu and a rating snackbar.
 * onViewCreated chooses the starting tab, builds the view-scoped helpers (backdrop holder,
 * snackbar helper, click listeners) and subscribes to the view model's composite events and rating
 * state. handleEvent turns those events into an email intent, the rating screen, or navigation on
 * the activity's main graph. Two controllers are in play: getNavController() switches tabs, while
 * the main graph handles changelog, purchase and search. The backdrop's open flag outlives the
 * view, but the helpers are dropped in onDestroyView.
 */
package com.evrizo.chuprin.tageditor.app.home.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.changelog.view.AppChangelogFragment
import com.evrizo.chuprin.tageditor.app.common.view.widget.ScrollableViewBehavior
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView
import com.evrizo.chuprin.tageditor.app.home.model.store.composite.HomeCompositeEvent
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment
import com.evrizo.chuprin.tageditor.app.search.view.MusicSearchFragment
import app.core.AboutAppClickListener2
import app.core.BaseListFragment
import app.core.BrowseMode
import app.core.HomeMenuClickListener
import app.core.ScanButtonListener
import app.core.SettingsClickListener2
import app.core.ShowScanDialogAction
import app.tageditor.support.ActionQueue
import app.tageditor.support.BaseFragment
import app.tageditor.support.FeedbackNegativeClickListener
import app.tageditor.support.FeedbackPositiveClickListener
import app.tageditor.support.FeedbackType
import app.tageditor.support.HomeDestination
import app.tageditor.support.HomeToolbarHost
import app.tageditor.support.HomeViewModel
import app.tageditor.support.IntentUtils
import app.tageditor.support.ItemsDialog
import app.tageditor.support.QuitEvent
import app.tageditor.support.RatingNegativeClickListener
import app.tageditor.support.RatingNeutralClickListener
import app.tageditor.support.RatingPositiveClickListener
import app.tageditor.support.SearchArgs
import app.tageditor.support.SearchQueryProvider
import app.tageditor.support.SnackbarAction
import app.tageditor.support.SnackbarHelper
import app.tageditor.support.StateStream
import app.tageditor.support.StreamLiveData
import app.tageditor.support.ToolbarState
import app.tageditor.support.ViewModelHolder
import app.tageditor.support.asBaseFragment
import app.tageditor.support.createNavigationExtras
import app.tageditor.support.debounceClicks
import app.tageditor.support.findMainNavHost
import app.tageditor.support.findNavAction
import app.tageditor.support.hideKeyboard
import app.tageditor.support.makeGone
import app.tageditor.support.navigateSafely
import app.tageditor.support.setVisibility
import app.tageditor.support.setupTransitions
import app.tageditor.support.showToast
import timber.log.Timber

/**
 * Backdrop, bottom-sheet and permission callbacks go to whatever getCurrentChildFragment returns.
 * Each toolbar getter and setter uses `!!` on the view, so it throws if called before
 * onViewCreated or after the view is gone.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home), HomeToolbarHost, ItemsDialog.Listener {

    /**
     * Set by the first back press and cleared by a delayed post after DOUBLE_BACK_PRESS_DELAY;
     * only a press while it is true exits.
     */
    private var backPressedOnce = false
    /**
     * Holds the backdrop state across view recreation in the same instance. onDestroyView copies
     * it from the holder, and the next onViewCreated uses it when no saved bundle exists.
     */
    private var backdropOpened: Boolean = false
    /**
     * View-scoped: created in onViewCreated and nulled in onDestroyView, so onBackPressed and
     * onSaveInstanceState treat null as "no view".
     */
    private var backdropViewHolder: ViewModelHolder? = null
    /**
     * View-scoped like the holder; the snackbar observer and setSnackbarVisible do nothing while
     * it is null.
     */
    private var snackbarHelper: SnackbarHelper? = null

    val viewModel by viewModels<HomeViewModel>()

    /**
     * Runs the backdrop's dialogs only while this screen is resumed.
     */
    val actionQueue: ActionQueue? = ActionQueue(this)

    /**
     * The main graph's controller, which holds the `action_home_to_*` actions (the tabs' own
     * controller is [getNavController]).
     */
    val navController: NavController
        /**
         * The JVM name keeps this getter from clashing with the getNavController() override, which
         * would otherwise compile to the same signature.
         */
        @JvmName("getMainNavController") get() = findNavController()

    override fun onNavigationItemChanged(position: Int) {}

    override fun onItemSelected(position: Int) {}

    /**
     * Forwarded only when a child fragment exists; the safe call drops it otherwise.
     */
    override fun onBottomSheetHidden() {
        getCurrentChildFragment()?.onBottomSheetHidden()
    }

    override fun onBackdropClosed() {
        getCurrentChildFragment()?.onBackdropClosed()
    }

    /** The storage answer the activity hands here goes to the open tab's list: granted, it loads; denied, it shows no access. */
    override fun onPermissionGranted() {
        (getCurrentChildFragment() as? BaseListFragment<*, *>)?.onContentReady()
    }

    override fun onPermissionDenied() {
        (getCurrentChildFragment() as? BaseListFragment<*, *>)?.onBindViews()
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; the `!!` throws outside that window.
     */
    override fun getBottomNavigationView(): BottomNavigationView {
        return view?.findViewById(R.id.bottomNavigationView)!!
    }

    /**
     * Resolves the nested homeHostFragment, which switches tabs. It throws if that host is not in
     * the child manager yet.
     */
    override fun getNavController(): NavController {
        val host = childFragmentManager.findFragmentById(R.id.homeHostFragment)!!
        return NavHostFragment.findNavController(host)
    }

    override fun getMenuDotsView(): View {
        return view?.findViewById<AppCompatImageView>(R.id.menuDotsImageView)!!
    }

    override fun setMenuDotsVisible(visible: Boolean) {
        view?.findViewById<AppCompatImageView>(R.id.menuDotsImageView)!!
                .setVisibility(visible)
    }

    override fun getToolbarContainer(): ViewGroup {
        return view?.findViewById<ConstraintLayout>(R.id.toolbarLayout)!!
    }

    override fun createToolbarState(): ToolbarState {
        val toolbarState = ToolbarState()
        // The lookup happens lazily on each call, so the provider returns null, rather than
        // throwing, when the view is gone.
        toolbarState.toolbarProvider = { view?.findViewById<Toolbar>(R.id.toolbar) }
        return toolbarState
    }

    override fun setToolbarVisible(visible: Boolean) {
        view?.findViewById<Toolbar>(R.id.toolbar)!!
                .setVisibility(visible)
        view?.findViewById<AppCompatImageView>(R.id.menuSearchImageView)!!
                .setVisibility(visible)
    }

    override fun setToolbarTitle(title: String) {
        view?.findViewById<AppCompatTextView>(R.id.toolbarTitleTextView)!!
                .text = title
    }

    /**
     * An empty subtitle hides the text view, so a tab can clear the subtitle row by passing "".
     */
    override fun setToolbarSubtitle(subtitle: String) {
        view?.findViewById<AppCompatTextView>(R.id.toolbarSubtitleTextView)!!
                .text = subtitle
        view?.findViewById<AppCompatTextView>(R.id.toolbarSubtitleTextView)!!
                .setVisibility(subtitle.isNotEmpty())
    }

    /**
     * No-op when no helper or no snackbar exists; it never creates a snackbar, it only shows or
     * hides an existing one.
     */
    override fun setSnackbarVisible(visible: Boolean) {
        if (snackbarHelper != null) {
            if (visible) {
                snackbarHelper?.snackbar?.show()
            } else {
                snackbarHelper?.snackbar?.dismiss()
            }
        }
    }

    override fun resetToolbar() {
        view?.findViewById<Toolbar>(R.id.toolbar)!!
                .debounceClicks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so the transitions are in place for this
        // fragment's first enter.
        setupTransitions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomNavigationView = view.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val navController = getNavController()

        // Reselecting the current tab scrolls its list back to the top.
        bottomNavigationView.setOnNavigationItemReselectedListener {
            // Tabs that are not list fragments ignore reselection.
            val listFragment = getCurrentChildFragment() as? BaseListFragment<*, *>
            if (listFragment != null) {
                listFragment.view?.findViewById<FastScrollRecyclerView>(R.id.recyclerView)!!
                        .scrollToPosition(0)
            }
        }

        // Linking the menu to the tab controller lets item taps change destinations and keeps the
        // checked item in step with back navigation.
        NavigationUI.setupWithNavController(bottomNavigationView, navController)

        // The graph is inflated and set only when the controller has no destination yet. A
        // controller that already has a graph keeps its current tab instead of being reset to the
        // start screen.
        if (navController.currentDestination == null) {
            val navGraph = getNavController().navInflater.inflate(R.navigation.navigation_home)
            // A null startScreen falls back to TRACKS. For example, a stored ALBUMS opens
            // homeAlbumsListFragment first.
            val startDestination = when (viewModel.homeStores.sectionStore.state.startScreen ?: BrowseMode.TRACKS) {
                BrowseMode.TRACKS -> R.id.homeTracksListFragment
                BrowseMode.ALBUMS -> R.id.homeAlbumsListFragment
                BrowseMode.ARTISTS -> R.id.homeArtistsListFragment
                BrowseMode.FOLDERS -> R.id.homeFoldersListFragment
            }
            navGraph.setStartDestination(startDestination)
            navController.setGraph(navGraph, null)
        }

        (bottomNavigationView.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior = ScrollableViewBehavior<BottomNavigationView>(requireContext())

        // The last argument is the open state: the saved bundle wins, and otherwise the field kept
        // from an earlier view is used. With neither set, the field's default false applies.
        backdropViewHolder = ViewModelHolder(
                view.findViewById<FrameLayout>(R.id.scrimContentLayout),
                view.findViewById<MaterialCardView>(R.id.contentCardView),
                view.findViewById<View>(R.id.backdropLayout),
                view.findViewById<AppCompatImageView>(R.id.backImageView),
                savedInstanceState?.getBoolean(BUNDLE_BACKDROP_OPENED) ?: backdropOpened
        )

        val rescanMusicTextView = view.findViewById<AppCompatTextView>(R.id.rescanMusicTextView)
        rescanMusicTextView.setOnClickListener(ScanButtonListener(rescanMusicTextView, this))
        val settingsTextView = view.findViewById<AppCompatTextView>(R.id.settingsTextView)
        settingsTextView.setOnClickListener(SettingsClickListener2(settingsTextView, this))
        val aboutAppTextView = view.findViewById<AppCompatTextView>(R.id.aboutAppTextView)
        aboutAppTextView.setOnClickListener(AboutAppClickListener2(aboutAppTextView, this))
        val premiumFeaturesTextView = view.findViewById<AppCompatTextView>(R.id.premiumFeaturesTextView)
        premiumFeaturesTextView.setOnClickListener(HomeMenuClickListener(premiumFeaturesTextView, this))
        // Created after the view model is available; the snackbar observer below and
        // setSnackbarVisible both go through this helper.
        snackbarHelper = SnackbarHelper(viewModel, view.findViewById<CoordinatorLayout>(R.id.coordinatorLayout))
        val menuSearchImageView = view.findViewById<AppCompatImageView>(R.id.menuSearchImageView)
        menuSearchImageView.setOnClickListener(SearchClickListener(menuSearchImageView, this))

        val homeViewModel = viewModel
        // Composite store events are routed to handleEvent for feedback and navigation.
        collectEvents(homeViewModel.compositeStore.events, ::handleEvent)

        // Rating snackbar actions, derived from the combined home and rating states.
        val homeStores = homeViewModel.homeStores
        // The section stream is only a trigger: the map keeps just the rating value, and
        // distinctUntilChanged passes on only a changed action, so section updates alone do not
        // replay one.
        val snackbarActionData: LiveData<SnackbarAction> = StreamLiveData(
                StateStream.combineLatest(
                        homeStores.sectionStore.observe(),
                        homeStores.ratingStore.states,
                        ::Pair
                ).map { it.second }.distinctUntilChanged()
        )
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed; the helper
        // null check covers the same window from the other side.
        snackbarActionData.observe(viewLifecycleOwner, Observer { action ->
            val helper = snackbarHelper
            if (helper != null) {
                when (action) {
                    SnackbarAction.CREATE -> {
                        // ensureSnackbar plus the isShown check means a repeated CREATE reuses the
                        // visible snackbar instead of showing it twice; the three rating handlers
                        // are reassigned each time.
                        val snackbar = helper.ensureSnackbar()
                        if (!snackbar.isShown) {
                            snackbar.show()
                        }
                        snackbar.contentLayout.onPositiveButtonClick = RatingPositiveClickListener(helper.viewModel)
                        snackbar.contentLayout.onNeutralButtonClick = RatingNeutralClickListener(helper.viewModel)
                        snackbar.contentLayout.onNegativeButtonClick = RatingNegativeClickListener(helper.viewModel)
                    }
                    SnackbarAction.DISMISS -> {
                        helper.snackbar?.dismiss()
                        // Clearing the reference makes later setSnackbarVisible calls no-ops until
                        // a CREATE builds a snackbar again.
                        helper.snackbar = null
                    }
                    SnackbarAction.CREATE_PROCESSING -> {
                        // Moves the snackbar into its feedback step: the neutral button is hidden
                        // and its handler cleared, the text changes to the negative-rating
                        // message, and the positive and negative buttons switch to feedback
                        // listeners.
                        val snackbar = helper.ensureSnackbar()
                        if (!snackbar.isShown) {
                            snackbar.show()
                        }
                        val contentLayout = snackbar.contentLayout
                        contentLayout.findViewById<MaterialButton>(R.id.neutralButton).makeGone()
                        contentLayout.findViewById<AppCompatTextView>(R.id.textView)
                                .setText(R.string.rating_negative_text)
                        snackbar.contentLayout.onNeutralButtonClick = null
                        snackbar.contentLayout.onPositiveButtonClick = FeedbackPositiveClickListener(helper.viewModel)
                        snackbar.contentLayout.onNegativeButtonClick = FeedbackNegativeClickListener(helper.viewModel)
                    }
                    SnackbarAction.NONE -> {}
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends QuitEvent to the current toolbar state when the fragment itself is destroyed, not
        // merely its view.
        viewModel.toolbarState.value
                .dispatch(QuitEvent())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Falls back to the field written in onDestroyView when the holder is already gone.
        outState.putBoolean(BUNDLE_BACKDROP_OPENED, backdropViewHolder?.backdropOpened ?: backdropOpened)
    }

    /**
     * Back presses are handled in priority order: an open backdrop closes first, then the current
     * tab may consume the press, and only then the double-press exit applies. For example, two
     * presses 1.5 s apart finish the task, while presses 2.5 s apart show the toast twice. The
     * method always returns true, so the press never falls through.
     */
    override fun onBackPressed(): Boolean {
        backdropViewHolder
                ?.let {
                    if (it.backdropOpened) {
                        it.close(null)
                        return true
                    }
                }
        getCurrentChildFragment()
                ?.let {
                    if (it.onBackPressed()) {
                        return true
                    }
                }
        if (backPressedOnce) {
            requireActivity().finishAndRemoveTask()
        } else {
            showToast(R.string.double_back_press_to_exit_message)
            backPressedOnce = true
            getHandler().postDelayed(
                    { backPressedOnce = false },
                    DOUBLE_BACK_PRESS_DELAY
            )
        }
        return true
    }

    /**
     * The backdrop state must be read before the holder is nulled, or the next view would start
     * closed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backdropOpened = backdropViewHolder!!.backdropOpened
        snackbarHelper = null
        backdropViewHolder = null
        view?.findViewById<AppCompatImageView>(R.id.backImageView)!!
                .setOnClickListener(null)
        // Detaching the behavior here pairs with the assignment in onViewCreated.
        val layoutParams: CoordinatorLayout.LayoutParams =
                view?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
                        .layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = null
    }

    /**
     * Takes the first fragment in this fragment's child manager, converted by asBaseFragment. It
     * returns null when the child list is empty.
     */
    fun getCurrentChildFragment(): BaseFragment? {
        return childFragmentManager
                .fragments
                .getOrNull(0)
                ?.asBaseFragment()
    }

    /**
     * Shows the yes/no dialog that starts a music rescan.
     */
    fun showMusicScanningDialog() {
        ShowScanDialogAction(this).invoke()
    }

    /**
     * Looks up the activity-level host by id, which is the main graph used for changelog and
     * search, as opposed to the tab controller.
     */
    private fun findMainNavController(): NavController {
        return Navigation.findNavController(requireActivity(), R.id.navHostFragment)
    }

    private fun handleEvent(event: HomeCompositeEvent) {
        when (event) {
            is HomeCompositeEvent.Feedback -> {
                when (event.type) {
                    FeedbackType.EMAIL -> {
                        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                        // NEW_TASK and the subject extra are added before the intent is wrapped in
                        // the chooser.
                        val intent = Intent(
                                Intent.ACTION_SENDTO,
                                Uri.fromParts(
                                        "mailto",
                                        "feedback@app.example",
                                        null
                                )
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra(Intent.EXTRA_SUBJECT, "AutoTagger Feedback")
                        }
                        requireContext().startActivity(Intent.createChooser(intent, "Send email..."))
                    }
                    FeedbackType.RATE_US -> {
                        IntentUtils.openAppRating(this)
                    }
                }
            }
            is HomeCompositeEvent.Navigate -> {
                when (val destination = event.destination) {
                    is HomeDestination.Changelog -> {
                        val navController = findMainNavController()
                        val changelogArg = destination.arg
                        // A null changelog argument navigates with no bundle at all. Otherwise the
                        // bundle key is the fragment's class name plus the shared suffix.
                        val args = if (changelogArg != null) {
                            bundleOf(AppChangelogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to changelogArg)
                        } else {
                            null
                        }
                        navController.navigateSafely(R.id.action_global_to_app_changelog, args, null)
                    }
                    is HomeDestination.Purchase -> {
                        // findMainNavHost pairs the host fragment with its controller. The action
                        // is looked up through both, and navigation uses the action's destination
                        // id and nav options directly.
                        val mainNavHost = findMainNavHost()
                        if (mainNavHost != null) {
                            val hostFragment = mainNavHost.first
                            val mainNavController = mainNavHost.second
                            val action = findNavAction(hostFragment, mainNavController, R.id.action_global_to_purchase)
                            if (action != null) {
                                try {
                                    val destinationId = action.destinationId
                                    val purchaseArg = destination.arg
                                    mainNavController.navigate(
                                            destinationId,
                                            bundleOf(PurchaseFragment::class.java.name + "_FRAGMENT_ARG_KEY" to purchaseArg),
                                            action.navOptions,
                                            null
                                    )
                                } catch (error: Throwable) {
                                    Timber.treeCount()
                                }
                            } else if (Timber.treeCount() > 0) {
                                Timber.e("Unable to navigate to purchase screen")
                            }
                        } else if (Timber.treeCount() > 0) {
                            Timber.e(
                                    "Unable to find main nav controller for navigation from batch operation delegate"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens search from the toolbar icon: it hides the keyboard and takes the query from the
     * current tab. The icon's transition extras go to the search screen.
     */
    class SearchClickListener(view: View, fragment: HomeFragment) : View.OnClickListener {

        val fragment: HomeFragment
        val view: View

        init {
            this.view = view
            this.fragment = fragment
        }

        override fun onClick(view: View) {
            // Debounces the stored view, while the cast below uses the clicked view passed in.
            this.view.debounceClicks()
            val searchView = view as AppCompatImageView
            fragment.hideKeyboard()
            // Throws if the current tab is not a SearchQueryProvider, so the search icon must only
            // be reachable on tabs that supply a query.
            val searchQueryProvider = requireNotNull(fragment.getCurrentChildFragment() as? SearchQueryProvider)
            val navController = fragment.findMainNavController()
            val extras = searchView.createNavigationExtras()
            val searchArgs = SearchArgs(searchQueryProvider.getSearchQuery())
            // Navigates on the main graph; the arguments use the same class-name-plus-suffix key
            // as the other screens.
            navController.navigateSafely(
                    R.id.action_home_to_search,
                    bundleOf(MusicSearchFragment::class.java.name + "_FRAGMENT_ARG_KEY" to searchArgs),
                    extras
            )
        }
    }

    companion object {
        const val REQUEST_NONE = 0

        /**
         * Returns the main graph's controller through navController, not the tab controller that
         * the instance method getNavController() returns.
         */
        fun getNavController(fragment: HomeFragment): NavController = fragment.navController
        private const val BUNDLE_BACKDROP_OPENED = "BUNDLE_BACKDROP_OPENED"
        /**
         * Length of the double-back-press window in milliseconds.
         */
        private const val DOUBLE_BACK_PRESS_DELAY = 2000L
    }
}
