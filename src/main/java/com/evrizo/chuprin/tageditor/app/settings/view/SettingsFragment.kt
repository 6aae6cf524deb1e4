/*
 * Runs the settings screen as a loop between a view model and the views. The view model supplies
 * item lists, one-off events and billing state. The fragment renders the items in a RecyclerView
 * and turns row taps, dialog results and bottom-sheet selections into SettingsAction values sent
 * to the view model's store. Events come back through handleEvent, which shows dialogs and bottom
 * sheets or navigates. Dependencies come from a scoped component built by BillingStateFlowFactory,
 * and the view model is created lazily from it. The SD card observer and all stream subscriptions
 * are wired in onViewCreated, so events are handled only once a view exists.
 */
package com.evrizo.chuprin.tageditor.app.settings.view

import android.os.Bundle
import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.LazyAutoClearedValue
import com.evrizo.chuprin.tageditor.app.common.view.delegate.SdCardPermissionResultObserver
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment
import androidx.core.os.bundleOf
import app.core.Config2
import app.core.CoverArtSizeEditingDialogFragment
import app.core.DividerItemDecoration as SettingsItemDecoration
import app.core.Item as PlainSettingsItem
import app.core.LabeledValue as NamedCount
import app.core.PreferenceItems
import app.core.PreferenceWidgets
import app.core.ProductEdition as PurchaseConfig
import app.core.PurchaseParams.ScreenSource as PurchaseSource
import app.core.SettingsAction
import app.core.SettingsPreferenceCell as SettingsItemWithInfo
import app.core.SettingsState
import app.core.TagSelectionParcel as PurchaseArgs
import app.core.ViewRendererRegistry as SettingsAdapter
import app.tageditor.support.ActivityActionHandlers
import app.tageditor.support.BaseDialogFragment
import app.tageditor.support.BaseMviFragment
import app.tageditor.support.BillingOperationHandlerFragmentDelegate
import app.tageditor.support.BottomSheetListFragment
import app.tageditor.support.CoverArtRestartConfirmListener
import app.tageditor.support.DialogBuilder
import app.tageditor.support.FirstAccentBuyClickListener
import app.tageditor.support.NavigationUtils
import app.tageditor.support.Refresh
import app.tageditor.support.RenamingPatternsBuyClickListener
import app.tageditor.support.SecondAccentBuyClickListener
import app.tageditor.support.SelectionDialogFragment
import app.tageditor.support.SettingsComponent
import app.tageditor.support.SettingsEvent
import app.tageditor.support.SettingsStore
import app.tageditor.support.SettingsViewModel
import app.tageditor.support.ToggleEvent
import app.tageditor.support.ViewUtils
import app.tageditor.support.attachBackHandler
import app.tageditor.support.hideKeyboard
import app.tageditor.support.htmlToSpanned
import app.tageditor.support.navigateSafely
import app.tageditor.support.scopedComponent
import app.tageditor.support.showDialog
import app.tageditor.support.showInfoDialog
import app.tageditor.support.setupExitTransition
import java.util.Objects

/**
 * Settings screen showing the list of settings.
 */
class SettingsFragment : BaseMviFragment<SettingsAction, SettingsViewModel>(R.layout.fragment_settings),
    SelectionDialogFragment.SettingsStateProvider, BottomSheetListFragment.ItemSelectedListener<NamedCount>,
    CoverArtSizeEditingDialogFragment.Callback {

    /**
     * The adapter is built during construction, but its callbacks touch the view model only when
     * invoked, so the lazy viewModel is not created here. The constructor callbacks route
     * info-icon taps by list position and track-number length picks.
     */
    private val adapter = SettingsAdapter(
        onItemClick = { position -> handleInfoIconClick(position) },
        onSortClick = { length -> handleTrackNumberLengthChoose(length) }
    ).apply {
        // Row taps become store actions: plain items send PlainItemClick, info cells send
        // InfoItemClick, and any other item type is ignored.
        onItemClick = { item, _, _ ->
            if (item is PlainSettingsItem) {
                getSettingsStore().store.send(SettingsAction.PlainItemClick(item))
            } else if (item is SettingsItemWithInfo) {
                getSettingsStore().store.send(SettingsAction.InfoItemClick(item))
            }
        }
    }

    /**
     * Created on first access by SettingsViewModelInitializer, which reads component. NONE mode
     * adds no locking, so the first access must not race across threads. Being lazy also lets it
     * use component, which is declared further down and is not yet assigned while the fields above
     * it initialise.
     */
    val viewModel: SettingsViewModel by lazy(LazyThreadSafetyMode.NONE, SettingsViewModelInitializer(this, this))

    /**
     * Resolved from the scoped component only on first use. The cast throws ClassCastException if
     * the component value is not a SettingsComponent.
     */
    private val activityActionHandler by lazy {
        (component.value as SettingsComponent).activityActionHandler()
    }

    /**
     * Built on first access through LazyAutoClearedValue, with this fragment as its host. That
     * first access happens when the billing state stream is subscribed in onViewCreated.
     */
    private val billingOperationHandlerDelegate: BillingOperationHandlerFragmentDelegate by LazyAutoClearedValue(this) {
        BillingOperationHandlerFragmentDelegate(this)
    }

    /**
     * Holds the component built by BillingStateFlowFactory, which throws if the application
     * component is not set. Both viewModel and activityActionHandler cast its value to
     * SettingsComponent.
     */
    val component = scopedComponent(this, BillingStateFlowFactory)

    /**
     * Handle info icon clicks (from SettingsAdapter)
     */
    private fun handleInfoIconClick(position: Int) {
        // The position indexes the adapter's current list. A tap on a row that is not an info cell
        // returns without any effect.
        val item = adapter.differ.currentList[position] as? SettingsItemWithInfo ?: return
        // Only two item types show a help dialog: the Plain widget shows the ID3 tags version
        // info, and LeadingZeros shows the leading-zeros renaming help. Every other type falls
        // through to the empty branch.
        when (item.type) {
            is PreferenceWidgets.Plain -> {
                DialogBuilder(requireContext()).showInfoDialog(
                    titleRes = R.string.settings_id3_tags_version_info_dialog_title,
                    messageRes = R.string.settings_id3_tags_version_info_dialog_message,
                    buttonRes = R.string.dialog_button_close,
                    onButton = null
                )
            }

            is PreferenceItems.SwitchItem.LeadingZeros -> {
                DialogBuilder(requireActivity()).showInfoDialog(
                    titleRes = R.string.renaming_leading_zeros_help_dialog_title,
                    messageRes = R.string.renaming_leading_zeros_help_dialog_message,
                    buttonRes = R.string.dialog_button_close,
                    onButton = null
                )
            }

            else -> {}
        }
    }

    /**
     * Handle track number length selection
     */
    private fun handleTrackNumberLengthChoose(length: Int) {
        // Forwards the chosen length unchanged; for example, a pick of 3 is sent as
        // TrackNumberLength(3).
        getSettingsStore().store.send(SettingsAction.TrackNumberLength(length))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupExitTransition()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so returning from another screen such as
        // purchase queues another Refresh on the billing requests.
        viewModel.billing.requests().offer(Refresh(2))
    }

    override fun onSettingsStateChanged(state: SettingsState) {
        // A state reported by a selection dialog is wrapped in a Changed action and sent to the
        // store.
        viewModel.store.send(SettingsAction.Changed(state))
    }

    /**
     * Replaced on each view creation. It is read by the RequestSdCardPermission branch, and that
     * event can only arrive after the subscriptions at the end of onViewCreated, which runs after
     * this field is assigned.
     */
    lateinit var sdCardPermissionObserver: SdCardPermissionResultObserver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup SD card permission observer
        if (this::sdCardPermissionObserver.isInitialized) {
            lifecycle.removeObserver(sdCardPermissionObserver)
        }
        // Passes the no-op EmptyUnitCallback as the observer's callback.
        sdCardPermissionObserver = SdCardPermissionResultObserver(this, viewModel, EmptyUnitCallback)
        lifecycle.addObserver(sdCardPermissionObserver)
        attachBackHandler()

        // Setup back button
        val backClickView = requireView().findViewById<AppCompatImageView>(R.id.backImageView)
        // The listener receives the same view it is set on, so that view is the one disabled when
        // tapped.
        backClickView.setOnClickListener(BackClickListener(backClickView, this@SettingsFragment))

        // Setup RecyclerView
        val recyclerView = requireView().findViewById<AdapterFixRecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        // The divider decoration is given the adapter and a 72 dp inset.
        recyclerView.addItemDecoration(
            SettingsItemDecoration(requireContext(), adapter, insetDp = 72)
        )

        ViewUtils.setupRecyclerView(recyclerView)

        // Setup event handlers
        val settingsViewModel = viewModel
        // All three streams are subscribed only after the SD card observer and the adapter are
        // ready, since the handlers below use both.
        observe(settingsViewModel.events, ::handleEvent)
        // Each emitted list replaces the adapter's items through SetItemsHandler.
        observe(settingsViewModel.items, SetItemsHandler(adapter))
        // Billing states go to the delegate, which is created by this first access.
        observe(settingsViewModel.billingState(), BillingStateHandler(billingOperationHandlerDelegate))
    }

    private fun handleEvent(event: SettingsEvent) {
        // Each branch handles one event kind. The nested when blocks cover the listed subtypes and
        // throw NoWhenBranchMatchedException for any subtype not listed.
        when (event) {
            is SettingsEvent.SecondAccentPremiumOptions -> when (event) {
                is SettingsEvent.SecondAccentPremiumOptions.Show -> {
                    // The tag and argument key derive from BottomSheetListFragment's class name,
                    // so every bottom-sheet event in this method shares one tag. An existing
                    // fragment under that tag is reused; otherwise a new one is created
                    // reflectively, which requires a public no-argument constructor.
                    val args = event.args
                    val fragmentManager = childFragmentManager
                    val tag = BottomSheetListFragment::class.java.name + "_TAG"
                    var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                    if (fragment == null) {
                        fragment = BottomSheetListFragment::class.java.newInstance()
                    }
                    // The sheet is shown only when the fragment is not already added. For example,
                    // a ShowFirstOptions event arriving while the ShowSecondOptions sheet is up
                    // finds that sheet by the shared tag and does nothing.
                    if (fragment is BaseDialogFragment) {
                        if (!fragment.isAdded) {
                            // Arguments are replaced only for non-null args, so a reused fragment
                            // given null args keeps its earlier arguments.
                            if (args != null) {
                                val argKey = BottomSheetListFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                                fragment.arguments = bundleOf(argKey to args)
                            }
                            showDialog(fragmentManager, fragment, tag)
                        }
                    }
                }

                is SettingsEvent.SecondAccentPremiumOptions.Rationale -> {
                    // The rationale message is HTML, converted to Spanned. Close has no listener
                    // and only dismisses; Buy passes this fragment and the event to
                    // SecondAccentBuyClickListener.
                    val message = event.message
                    val builder = DialogBuilder(requireContext())
                    val spanned: Spanned = htmlToSpanned(message)
                    builder.setMessage(spanned)
                    builder.setTitle(R.string.premium_feature_rationale_dialog_title)
                    builder.setIcon(R.drawable.ic_premium_second_accent)
                    builder.setNegativeButton(R.string.dialog_button_close, null)
                    builder.setPositiveButton(
                        R.string.premium_feature_dialog_button_buy,
                        SecondAccentBuyClickListener(this, event)
                    )
                    builder.create().show()
                }

                else -> throw NoWhenBranchMatchedException()
            }

            is SettingsEvent.FirstAccentPremiumOptions -> when (event) {
                is SettingsEvent.FirstAccentPremiumOptions.Show -> {
                    // Uses the same reuse, already-added check and argument handling as the
                    // second-accent sheet, under the same shared tag.
                    val args = event.args
                    val fragmentManager = childFragmentManager
                    val tag = BottomSheetListFragment::class.java.name + "_TAG"
                    var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                    if (fragment == null) {
                        fragment = BottomSheetListFragment::class.java.newInstance()
                    }
                    if (fragment is BaseDialogFragment) {
                        if (!fragment.isAdded) {
                            if (args != null) {
                                val argKey = BottomSheetListFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                                fragment.arguments = bundleOf(argKey to args)
                            }
                            showDialog(fragmentManager, fragment, tag)
                        }
                    }
                }

                is SettingsEvent.FirstAccentPremiumOptions.Rationale -> {
                    // Matches the second-accent rationale except for the first-accent icon and
                    // FirstAccentBuyClickListener on Buy.
                    val message = event.message
                    val builder = DialogBuilder(requireContext())
                    val spanned: Spanned = htmlToSpanned(message)
                    builder.setMessage(spanned)
                    builder.setTitle(R.string.premium_feature_rationale_dialog_title)
                    builder.setIcon(R.drawable.ic_premium_first_accent)
                    builder.setNegativeButton(R.string.dialog_button_close, null)
                    builder.setPositiveButton(
                        R.string.premium_feature_dialog_button_buy,
                        FirstAccentBuyClickListener(this, event)
                    )
                    builder.create().show()
                }

                else -> throw NoWhenBranchMatchedException()
            }

            is SettingsEvent.RenamingPatterns -> when (event) {
                is SettingsEvent.RenamingPatterns.Rationale -> {
                    // Uses the first-accent icon as well; Buy goes to
                    // RenamingPatternsBuyClickListener with this event.
                    val message = event.message
                    val builder = DialogBuilder(requireContext())
                    val spanned: Spanned = htmlToSpanned(message)
                    builder.setMessage(spanned)
                    builder.setTitle(R.string.premium_feature_rationale_dialog_title)
                    builder.setIcon(R.drawable.ic_premium_first_accent)
                    builder.setNegativeButton(R.string.dialog_button_close, null)
                    builder.setPositiveButton(
                        R.string.premium_feature_dialog_button_buy,
                        RenamingPatternsBuyClickListener(this, event)
                    )
                    builder.create().show()
                }

                is SettingsEvent.RenamingPatterns.Open -> {
                    // Shared-element extras come from the views the adapter tracks.
                    // ensureNavigation runs only when there are none, and navigation goes ahead
                    // either way, possibly with null extras.
                    val extras = NavigationUtils.sharedElementExtras(adapter.sharedViews)
                    if (extras == null) {
                        ensureNavigation()
                    }
                    // The keyboard is hidden before the screen changes.
                    hideKeyboard()
                    findNavController().navigateSafely(
                        R.id.action_settings_to_renaming_patterns_editing,
                        null,
                        extras
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }

            is SettingsEvent.ShowFirstOptions -> {
                // ShowFirstOptions through ShowSixthOptions repeat the bottom-sheet logic above
                // with the same tag and key. Any of them is dropped while another sheet under that
                // tag is still added.
                val args = event.args
                val fragmentManager = childFragmentManager
                val tag = BottomSheetListFragment::class.java.name + "_TAG"
                var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = BottomSheetListFragment::class.java.newInstance()
                }
                if (fragment is BaseDialogFragment) {
                    if (!fragment.isAdded) {
                        if (args != null) {
                            val argKey = BottomSheetListFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                            fragment.arguments = bundleOf(argKey to args)
                        }
                        showDialog(fragmentManager, fragment, tag)
                    }
                }
            }

            is SettingsEvent.ShowSecondOptions -> {
                // Same bottom-sheet logic under the shared tag; args are attached only when
                // non-null.
                val args = event.args
                val fragmentManager = childFragmentManager
                val tag = BottomSheetListFragment::class.java.name + "_TAG"
                var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = BottomSheetListFragment::class.java.newInstance()
                }
                if (fragment is BaseDialogFragment) {
                    if (!fragment.isAdded) {
                        if (args != null) {
                            val argKey = BottomSheetListFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                            fragment.arguments = bundleOf(argKey to args)
                        }
                        showDialog(fragmentManager, fragment, tag)
                    }
                }
            }

            is SettingsEvent.ShowThirdOptions -> {
                // Same bottom-sheet logic under the shared tag; args are attached only when
                // non-null.
                val args = event.args
                val fragmentManager = childFragmentManager
                val tag = BottomSheetListFragment::class.java.name + "_TAG"
                var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = BottomSheetListFragment::class.java.newInstance()
                }
                if (fragment is BaseDialogFragment) {
                    if (!fragment.isAdded) {
                        if (args != null) {
                            val argKey = BottomSheetListFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                            fragment.arguments = bundleOf(argKey to args)
                        }
                        showDialog(fragmentManager, fragment, tag)
                    }
                }
            }

            is SettingsEvent.ShowFourthOptions -> {
                // Same bottom-sheet logic under the shared tag; args are attached only when
                // non-null.
                val args = event.args
                val fragmentManager = childFragmentManager
                val tag = BottomSheetListFragment::class.java.name + "_TAG"
                var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = BottomSheetListFragment::class.java.newInstance()
                }
                if (fragment is BaseDialogFragment) {
                    if (!fragment.isAdded) {
                        if (args != null) {
                            val argKey = BottomSheetListFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                            fragment.arguments = bundleOf(argKey to args)
                        }
                        showDialog(fragmentManager, fragment, tag)
                    }
                }
            }

            is SettingsEvent.ShowFifthOptions -> {
                // Same bottom-sheet logic under the shared tag; args are attached only when
                // non-null.
                val args = event.args
                val fragmentManager = childFragmentManager
                val tag = BottomSheetListFragment::class.java.name + "_TAG"
                var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = BottomSheetListFragment::class.java.newInstance()
                }
                if (fragment is BaseDialogFragment) {
                    if (!fragment.isAdded) {
                        if (args != null) {
                            val argKey = BottomSheetListFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                            fragment.arguments = bundleOf(argKey to args)
                        }
                        showDialog(fragmentManager, fragment, tag)
                    }
                }
            }

            is SettingsEvent.ShowSixthOptions -> {
                // Same bottom-sheet logic under the shared tag; args are attached only when
                // non-null.
                val args = event.args
                val fragmentManager = childFragmentManager
                val tag = BottomSheetListFragment::class.java.name + "_TAG"
                var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = BottomSheetListFragment::class.java.newInstance()
                }
                if (fragment is BaseDialogFragment) {
                    if (!fragment.isAdded) {
                        if (args != null) {
                            val argKey = BottomSheetListFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                            fragment.arguments = bundleOf(argKey to args)
                        }
                        showDialog(fragmentManager, fragment, tag)
                    }
                }
            }

            is SettingsEvent.ShowSelectionDialog -> {
                // Uses the same reuse-or-create logic but under SelectionDialogFragment's own tag
                // and key, so an open bottom sheet does not block a selection dialog.
                val args = event.args
                val fragmentManager = childFragmentManager
                val tag = SelectionDialogFragment::class.java.name + "_TAG"
                var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = SelectionDialogFragment::class.java.newInstance()
                }
                if (fragment is BaseDialogFragment) {
                    if (!fragment.isAdded) {
                        if (args != null) {
                            val argKey = SelectionDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY"
                            fragment.arguments = bundleOf(argKey to args)
                        }
                        showDialog(fragmentManager, fragment, tag)
                    }
                }
            }

            SettingsEvent.RequestSdCardPermission -> {
                // The safe call means nothing is launched when the observer has no launcher.
                sdCardPermissionObserver.launcher?.launch(Unit)
            }

            is SettingsEvent.HandleActivityAction -> {
                val handler = activityActionHandler
                val activity = requireActivity()
                // requireNonNull throws NullPointerException if the component returned a null
                // handler. After that check, only the activity is passed to
                // ActivityActionHandlers.handle.
                Objects.requireNonNull(handler)
                ActivityActionHandlers.handle(activity)
            }

            SettingsEvent.ShowCoverArtSourceRestartDialog -> {
                val builder = DialogBuilder(requireContext())
                builder.setTitle(R.string.settings_cover_art_loading_source_restart_dialog_title)
                builder.setMessage(R.string.settings_cover_art_loading_source_restart_dialog_message)
                builder.setPositiveButton(R.string.dialog_button_ok, CoverArtRestartConfirmListener(this))
                // Not cancelable and with only an OK button, so the dialog can be left only
                // through OK and its CoverArtRestartConfirmListener.
                builder.setCancelable(false)
                builder.create().show()
            }

            is SettingsEvent.EditCoverArtSize -> {
                val tag = CoverArtSizeEditingDialogFragment::class.java.name + "_TAG"
                // Unlike the branches above, the presence of any fragment under the tag blocks a
                // new dialog. Arguments are always set, even when event.args is null.
                if (childFragmentManager.findFragmentByTag(tag) == null) {
                    val fragment = CoverArtSizeEditingDialogFragment()
                    fragment.arguments = bundleOf(CoverArtSizeEditingDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to event.args)
                    showDialog(childFragmentManager, fragment, tag)
                }
            }

            is SettingsEvent.OpenAppUsageStatistics -> {
                // Same shared-element navigation pattern as RenamingPatterns.Open, leading to the
                // app usage statistics screen.
                val extras = NavigationUtils.sharedElementExtras(adapter.sharedViews)
                if (extras == null) {
                    ensureNavigation()
                }
                hideKeyboard()
                findNavController().navigateSafely(R.id.action_settings_to_app_usage_statistics, null, extras)
            }

            is SettingsEvent.OpenEditableTagFieldsCustomization -> {
                // Same shared-element navigation pattern, leading to the editable tag fields
                // customization screen.
                val extras = NavigationUtils.sharedElementExtras(adapter.sharedViews)
                if (extras == null) {
                    ensureNavigation()
                }
                hideKeyboard()
                findNavController().navigateSafely(
                    R.id.action_settings_to_editable_tag_fields_customization,
                    null,
                    extras
                )
            }

            is SettingsEvent.OpenFoldersWhitelist -> {
                // Same shared-element navigation pattern, leading to the folders whitelist screen.
                val extras = NavigationUtils.sharedElementExtras(adapter.sharedViews)
                if (extras == null) {
                    ensureNavigation()
                }
                hideKeyboard()
                findNavController().navigateSafely(R.id.action_settings_to_folders_whitelist, null, extras)
            }

            SettingsEvent.RunPendingTask -> {
                // Runs the task the view model currently holds as pendingTask.
                viewModel.pendingTask.run()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onSettingsEvent(event: NamedCount) {
        // Only ToggleEvent selections from the bottom sheet are forwarded, as ToggleValue; any
        // other selected value is ignored.
        when (event) {
            is ToggleEvent -> viewModel.store.send(SettingsAction.ToggleValue(event))
            else -> {}
        }
    }

    /**
     * The size entered in the embedded cover art size dialog.
     */
    override fun onSizeSelected(config: Config2) {
        // Forwards the entered size to the store as a CoverArtSize action.
        viewModel.store.send(SettingsAction.CoverArtSize(config))
    }

    /**
     * Returns the view model itself as the store, so the adapter callbacks and the direct
     * viewModel.store calls reach the same store.
     */
    fun getSettingsStore(): SettingsStore {
        return viewModel
    }

    companion object {
        /**
         * JvmStatic also exposes this as a static method to Java callers. It wraps source and
         * config in PurchaseArgs for the purchase screen.
         */
        @JvmStatic
        fun navigateToPurchase(
            fragment: SettingsFragment,
            config: PurchaseConfig,
            source: PurchaseSource
        ) {
            val args = PurchaseArgs(source, config)
            // ensureNavigation always runs here, unlike the shared-element branches. The args
            // travel under PurchaseFragment's class-name key, with no extras.
            fragment.ensureNavigation()
            fragment.hideKeyboard()
            val navController: NavController = fragment.findNavController()
            val argKey = PurchaseFragment::class.java.name + "_FRAGMENT_ARG_KEY"
            navController.navigateSafely(
                R.id.action_global_to_purchase,
                bundleOf(argKey to args),
                null
            )
        }
    }
}
