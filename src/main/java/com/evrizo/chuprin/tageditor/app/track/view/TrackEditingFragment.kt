/*
 * Edits a track's tags and cover art. User clicks, dialog results, menu items and picked images
 * become TrackEditingIntent values that go to the view model, and the fragment draws four streams
 * from it: tag cells, one-off events, cover art status and whether saving is allowed. Events
 * either show child dialogs through showFragment and TrackEditingDialogs, or move to other screens
 * through the NavController. The shared-element enter transition is held back until the first
 * cover art load ends, and the coverArtLoaded flag makes sure it is started only once. Views are
 * found through findCachedView's id map, which onDestroyView clears.
 */
package com.evrizo.chuprin.tageditor.app.track.view

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment
import com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget.TagFieldsLayout
import com.evrizo.chuprin.tageditor.app.common.view.delegate.PickImageFromGalleryResultObserver
import com.evrizo.chuprin.tageditor.app.common.view.widget.RoundedBigCoverArtImageView
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment
import com.evrizo.chuprin.tageditor.app.track.view.lyrics.TrackLyricsEditingFragment
import app.tageditor.support.AccessListener
import app.tageditor.support.AccessRequests
import app.core.SearchFabClickListener as AutomaticSearchClickListener
import app.tageditor.support.BackClickListener
import app.tageditor.support.BaseDialogFragment
import app.tageditor.support.BaseStoreFragment
import app.core.TrackEditClickListener as BottomMenuClickListener
import app.tageditor.support.ChoiceDialog
import app.core.CoverArtClickListener2 as CoverArtClickListener
import app.core.CoverArtLongClickListener2 as CoverArtLongClickListener
import app.tageditor.support.CoverArtRequests
import app.tageditor.support.CoverArtTarget
import app.tageditor.support.CoverArtTransitions
import app.tageditor.support.DialogChoice
import app.tageditor.support.DialogRequestData
import app.core.TrackTagFieldsClickListener as EditTagFieldClickListener
import app.tageditor.support.EditableTagFieldCell
import com.evrizo.chuprin.tageditor.app.track.view.EventObserver
import app.tageditor.support.FragmentUtils
import app.tageditor.support.FullScreenCoverArtClickListener
import app.tageditor.support.InfoDialog
import app.tageditor.support.KeyboardUtils
import app.tageditor.support.LyricsBackStackListener
import app.tageditor.support.LyricsClosedAction
import app.tageditor.support.ManualSearchClickListener
import app.tageditor.support.MatchesDialog
import app.tageditor.support.MessageDialog
import app.tageditor.support.NavigationUtils
import app.tageditor.support.OnboardingFlow
import com.bumptech.glide.RequestBuilder
import app.tageditor.support.PreDrawUtils
import app.tageditor.support.PreviewDialog
import app.tageditor.support.PrimaryDialogChoice
import app.tageditor.support.ProgressCoverArtTarget
import app.tageditor.support.ScreenOpenedEvent
import app.tageditor.support.ScrimClickListener
import app.tageditor.support.SearchDialog
import app.core.SearchFabClickListener2 as SearchFabClickListener
import app.tageditor.support.SearchParams
import app.tageditor.support.SearchRequest
import app.tageditor.support.SecondaryDialogChoice
import app.tageditor.support.StartTransitionAction
import app.tageditor.support.StoreViewModel
import app.core.TagField
import app.tageditor.support.TagFieldAction
import app.tageditor.support.TagFieldCells
import app.tageditor.support.TagFieldsAdapter
import app.tageditor.support.ToolbarConfig
import app.tageditor.support.ToolbarElevation
import app.tageditor.support.TrackEditingArgs
import app.tageditor.support.TrackEditingCoverArtStatus
import app.tageditor.support.TrackEditingDialogs
import app.tageditor.support.TrackEditingEvent
import app.tageditor.support.TrackEditingHelper
import app.tageditor.support.TrackEditingIntent
import app.tageditor.support.TrackEditingOnboarding
import app.tageditor.support.TrackEditingViewModel
import app.tageditor.support.TrackOperation
import app.tageditor.support.ViewModelFactory

/**
 * Fragment to edit metadata of the track.
 */
class TrackEditingFragment :
    BaseStoreFragment<TrackEditingIntent, TrackEditingViewModel>(
        R.layout.fragment_track_editing
    ),
    ChoiceDialog.Listener<DialogChoice>,
    MessageDialog.Listener,
    AccessListener,
    TrackLyricsEditingFragment.LyricsListener,
    SearchDialog.Listener,
    MatchesDialog.Listener {

    /**
     * Built only once per fragment instance; the isInitialized check in onViewCreated stops a
     * recreated view from adding a second lifecycle observer. The PickImage event launches through
     * it.
     */
    private lateinit var pickImageObserver: PickImageFromGalleryResultObserver
    private lateinit var tagFieldsAdapter: TagFieldsAdapter
    /**
     * Maps a view id to the view found for it. It stays null until the first lookup and is emptied
     * in onDestroyView, so views from a destroyed hierarchy are not handed out again.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var onboardingFlow: OnboardingFlow
    /**
     * Last value from the saveButtonEnabled stream, kept so the menu prepare listener can apply it
     * again when the menu is rebuilt.
     */
    private var saveEnabled: Boolean = false
    /**
     * Becomes true once nothing needs to wait for the cover art before the enter transition.
     * Because it is a field and not view state, a view recreated later does not postpone again.
     */
    private var coverArtLoaded = false
    /**
     * Built without locking, so it must only be read from the main thread. The factory reads args,
     * so the first read of viewModel also needs the arguments bundle to be present.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory { TrackEditingViewModel(args) })
            .get(TrackEditingViewModel::class.java)
    }
    /**
     * The key is this class name followed by "_FRAGMENT_ARG_KEY", the same scheme this fragment
     * uses to pass arguments to other screens. Without it, the first read throws
     * IllegalArgumentException.
     */
    private val argsLazy = lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<TrackEditingArgs>(javaClass.name + FRAGMENT_ARG_KEY)
            ?: throw IllegalArgumentException(TrackEditingArgs::class.java.name + " not found in bundle")
    }
    /**
     * Shows the save, action and answer confirmations, the search-parameter dialogs and the
     * details dialog.
     */
    private val eventRouter = TrackEditingDialogs()
    private val navigationEvents = TrackEditingHelper()
    /**
     * Shows the dialog for ShowMessageDialog events.
     */
    private val dialogEvents = TrackEditingHelper()

    override val viewModel: TrackEditingViewModel
        get() = viewModelLazy.value
    val args: TrackEditingArgs
        get() = argsLazy.value
    override val eventSink: StoreViewModel
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transitions are set up in onCreate, so they are in place before the view and any
        // postponed enter transition exist.
        FragmentUtils.setupSharedTransitions(this)
    }

    override fun onAccessRequested() {
        AccessRequests.request(this, 0)
    }

    override fun setupOnboarding() {
        // startOnboardingFlow reads this lateinit field, so an onboarding event that arrives
        // before this method has run would throw.
        onboardingFlow = OnboardingFlow(this)
        registerOnboardingFlow(onboardingFlow)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After the view is recreated, the observer from the first view is reused.
        if (!::pickImageObserver.isInitialized) {
            val observer = PickImageFromGalleryResultObserver(this) { imagePath: String ->
                dispatchEvent(TrackEditingIntent.ImagePicked(imagePath))
            }
            pickImageObserver = observer
            lifecycle.addObserver(observer)
        }

        // A new adapter is made for each view. Edits come back to updateTagField with the cell's
        // position.
        tagFieldsAdapter = TagFieldsAdapter(
            requireContext(),
            onTagFieldValueChanged = ::updateTagField
        )
        // The !! fails fast if the layout has no view with this id. The same holds for each !!
        // lookup below.
        findCachedView<TagFieldsLayout>(R.id.tagFieldsLayout)!!.setAdapter(tagFieldsAdapter)

        // With transitions and a non-empty name, the enter transition waits for
        // updateCoverArtVisibility to start it. With no transition support or an empty name,
        // nothing waits, so the flag is set at once.
        if (FragmentUtils.isTransitionSupported) {
            val coverArtTransitionName = args.transitionName
            if (coverArtTransitionName.isEmpty()) {
                coverArtLoaded = true
            } else {
                findCachedView<CoordinatorLayout>(R.id.coordinatorLayout)!!.transitionName = coverArtTransitionName
                // If the cover art already loaded once, the transition is not postponed, because
                // updateCoverArtVisibility would not start it a second time.
                if (!coverArtLoaded) postponeEnterTransition()
            }
        } else {
            coverArtLoaded = true
        }
        // Each click listener gets the clicked view and this fragment. The long-click listener
        // below gets only the fragment.
        findCachedView<AppCompatTextView>(R.id.editTagFieldButton)!!
            .let { it.setOnClickListener(EditTagFieldClickListener(it, this)) }
        findCachedView<FloatingActionButton>(R.id.searchFab)!!
            .let { it.setOnClickListener(SearchFabClickListener(it, this)) }
        findCachedView<FrameLayout>(R.id.scrimContentLayout)!!
            .let { it.setOnClickListener(ScrimClickListener(it, this)) }
        findCachedView<RoundedBigCoverArtImageView>(R.id.coverArtImageView)!!
            .let { it.setOnClickListener(CoverArtClickListener(it, this)) }
        findCachedView<RoundedBigCoverArtImageView>(R.id.coverArtImageView)!!
            .setOnLongClickListener(CoverArtLongClickListener(this))
        findCachedView<AppCompatImageView>(R.id.openFullScreenCoverArtImageView)!!
            .let { it.setOnClickListener(FullScreenCoverArtClickListener(it, this)) }
        findCachedView<AppCompatImageView>(R.id.backImageView)!!
            .let { it.setOnClickListener(BackClickListener(it, this)) }
        findCachedView<AppCompatTextView>(R.id.automaticSearchTextView)!!
            .let { it.setOnClickListener(AutomaticSearchClickListener(it, this)) }
        findCachedView<AppCompatImageView>(R.id.bottomMenuButton)!!
            .let { it.setOnClickListener(BottomMenuClickListener(it, this)) }
        findCachedView<AppCompatTextView>(R.id.manualSearchTextView)!!
            .let { it.setOnClickListener(ManualSearchClickListener(it, this)) }
        FragmentUtils.handleInsets(findCachedView<NestedScrollView>(R.id.nestedScrollView))
        FragmentUtils.handleInsetsAsMargin(findCachedView<FrameLayout>(R.id.scrimContentLayout))
        // onDestroyView later removes the scroll change listener from this same NestedScrollView.
        ToolbarElevation.attach(
            this,
            findCachedView<NestedScrollView>(R.id.nestedScrollView),
            findCachedView<RelativeLayout>(R.id.toolbarLayout)
        )
        // observeState comes from the base store fragment. Each stream's values go to the method
        // named next to it.
        viewModel.apply {
            observeState(cells, ::showCells)
            observeState(events, ::handleEvent)
            observeState(coverArtStatus, ::showCoverArt)
            observeState(saveButtonEnabled, ::enableSaveButton)
            // This uses LiveData scoped to the view's lifecycle, wrapped in EventObserver, and not
            // observeState.
            onboardingEvent.observe(viewLifecycleOwner, EventObserver(::startOnboardingFlow))
        }
    }

    /**
     * The position indexes the adapter's current cells. A cell that is not an EditableTagFieldCell
     * is ignored. The update is mapped by the store's actionMapper before it is pushed into the
     * store's actions.
     */
    private fun updateTagField(position: Int, value: String) {
        val cell = tagFieldsAdapter.cellList.items[position] as? EditableTagFieldCell
        if (cell != null) {
            val store = viewModel.tagFields.store
            store.actions.accept(store.actionMapper.invoke(TagFieldAction.Update(cell.tagField(), value)))
        }
    }

    /**
     * Cells are always handed to the adapter. The search button, bottom bar and edit button are
     * shown only in the Ready state and hidden in every other state.
     */
    private fun showCells(cells: TagFieldCells) {
        tagFieldsAdapter.setCells(cells.cells())

        val isReady = cells is TagFieldCells.Ready
        TrackEditingHelper.setShown(findCachedView<FloatingActionButton>(R.id.searchFab), isReady)
        TrackEditingHelper.setShown(findCachedView<BottomAppBar>(R.id.bottomAppBar), isReady)
        TrackEditingHelper.setShown(findCachedView<AppCompatTextView>(R.id.editTagFieldButton), isReady)
    }

    private fun enableSaveButton(enabled: Boolean) {
        // The value is stored first so that a later menu rebuild, through the prepare listener,
        // applies the same state.
        saveEnabled = enabled
        setSaveMenuEnabled(enabled)
    }

    private fun startOnboardingFlow() {
        onboardingFlow.start(TrackEditingOnboarding(this))
    }

    /**
     * Handles event and does appropriate navigation or action.
     */
    private fun handleEvent(event: TrackEditingEvent) {
        // Used as an expression so that every branch is checked.
        when (event) {
            is TrackEditingEvent.ShowDialog -> {
                // Plain-object events use the dialog router. Events that carry args open their
                // dialog class through showFragment. PrimaryChoices and SecondaryChoices both open
                // ChoiceDialog under one tag, so while one choice dialog is added, the other is
                // not shown.
                when (event) {
                    TrackEditingEvent.ShowDialog.SaveConfirmation -> {
                        eventRouter.showSaveConfirmation(this)
                    }
                    is TrackEditingEvent.ShowDialog.PrimaryChoices -> {
                        showFragment(ChoiceDialog::class.java, event.args)
                    }
                    is TrackEditingEvent.ShowDialog.Info -> {
                        showFragment(InfoDialog::class.java, event.args)
                    }
                    is TrackEditingEvent.ShowDialog.SecondaryChoices -> {
                        showFragment(ChoiceDialog::class.java, event.args)
                    }
                    TrackEditingEvent.ShowDialog.ActionConfirmation -> {
                        eventRouter.showActionConfirmation(this)
                    }
                    is TrackEditingEvent.ShowDialog.Matches -> {
                        showFragment(MatchesDialog::class.java, event.args)
                    }
                    is TrackEditingEvent.ShowDialog.TagMatchesSearchParams -> {
                        // The string request code comes back in onSearchParamsResult, where it
                        // picks which intent to send.
                        eventRouter.showSearchParams(RC_TAG_MATCHES_SEARCH_PARAMS, event.params, this)
                    }
                    is TrackEditingEvent.ShowDialog.Preview -> {
                        showFragment(PreviewDialog::class.java, event.args)
                    }
                    is TrackEditingEvent.ShowDialog.CoverArtsSearchParams -> {
                        eventRouter.showSearchParams(RC_COVER_ARTS_SEARCH_PARAMS, event.params, this)
                    }
                    is TrackEditingEvent.ShowDialog.Details -> {
                        eventRouter.showDetails(event.data, this)
                    }
                    TrackEditingEvent.ShowDialog.AnswerConfirmation -> {
                        eventRouter.showAnswerConfirmation(this)
                    }
                }
            }
            is TrackEditingEvent.Navigation -> {
                handleNavigation(event)
            }
            TrackEditingEvent.TrackUnreadable -> {
                FragmentUtils.showToast(this, R.string.track_unable_to_read)
                // The toast is shown first, then finishOperation ends the screen's operation.
                finishOperation()
            }
            TrackEditingEvent.PickImage -> {
                // If the launcher is null, nothing is launched.
                pickImageObserver.launcher?.launch(Unit, null)
            }
            is TrackEditingEvent.ShowMessage ->
                FragmentUtils.showMessage(this, event.message)
            is TrackEditingEvent.ShowMessageDialog -> {
                dialogEvents.show(this, event.data)
            }
        }.let { }
    }

    /**
     * The tag is the class name plus "_TAG". A fragment already present under that tag is reused;
     * if none is present, newInstance needs a public no-argument constructor. Only a
     * BaseDialogFragment that is not yet added gets arguments and is added; anything else is
     * dropped.
     */
    private fun showFragment(type: Class<out Fragment>, args: Any?) {
        val fragmentManager = childFragmentManager
        val tag = type.name + "_TAG"
        val fragment = fragmentManager.findFragmentByTag(tag) ?: type.newInstance()
        if (fragment is BaseDialogFragment) {
            if (!fragment.isAdded) {
                if (args != null) {
                    // The key is the dialog class name plus the suffix, for example ChoiceDialog's
                    // name followed by "_FRAGMENT_ARG_KEY". bundleOf throws for value types a
                    // Bundle cannot hold.
                    fragment.arguments = bundleOf(type.name + FRAGMENT_ARG_KEY to args)
                }
                fragmentManager.beginTransaction().add(fragment, tag).commit()
            }
        }
    }

    /**
     * Handles [event] of navigation.
     */
    private fun handleNavigation(event: TrackEditingEvent.Navigation) {
        // Each navigation case below gives the destination its arguments under its class name plus
        // the suffix, or passes a null bundle when event.args is null.
        val controller = NavHostFragment.findNavController(this)
        // Used as an expression so that every branch is checked.
        when (event) {
            // Goes back one step in the navigation graph.
            TrackEditingEvent.Navigation.Back -> controller.navigateUp()
            is TrackEditingEvent.Navigation.Player -> NavigationUtils.navigateSafely(
                controller,
                R.id.action_track_to_player,
                event.args?.let { bundleOf(app.core.TrackPlayerFragment::class.java.name + FRAGMENT_ARG_KEY to it) },
                null
            )
            is TrackEditingEvent.Navigation.FullScreenImage -> NavigationUtils.navigateSafely(
                controller,
                R.id.action_track_to_full_screen_image,
                event.args?.let {
                    bundleOf(com.evrizo.chuprin.tageditor.app.image.view.FullScreenImageFragment::class.java.name + FRAGMENT_ARG_KEY to it)
                },
                null
            )
            is TrackEditingEvent.Navigation.ArtistInfo -> NavigationUtils.navigateSafely(
                controller,
                R.id.action_track_to_artist_info,
                event.args?.let {
                    // This key is built from a string constant, not a class reference, but it
                    // follows the same scheme.
                    bundleOf(ARTIST_INFO_FRAGMENT + FRAGMENT_ARG_KEY to it)
                },
                null
            )
            is TrackEditingEvent.Navigation.AlbumInfo -> NavigationUtils.navigateSafely(
                controller,
                R.id.action_track_to_album_info,
                event.args?.let {
                    bundleOf(AlbumInfoFragment::class.java.name + FRAGMENT_ARG_KEY to it)
                },
                null
            )
            is TrackEditingEvent.Navigation.OpenUrl -> {
                // Opens the URL through a chooser with an empty title.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(event.url)
                startActivity(Intent.createChooser(intent, ""))
            }
            is TrackEditingEvent.Navigation.LyricsEditing -> {
                // The back-stack listener is added to the parent fragment manager before
                // navigating. Every LyricsEditing event adds one more, and this method never
                // removes them.
                val closedAction = LyricsClosedAction(this)
                parentFragmentManager.addOnBackStackChangedListener(LyricsBackStackListener(this, closedAction))

                NavigationUtils.navigateSafely(
                    controller,
                    R.id.action_track_lyrics_editing,
                    event.args?.let {
                        bundleOf(TrackLyricsEditingFragment::class.java.name + FRAGMENT_ARG_KEY to it)
                    },
                    null
                )
            }
            is TrackEditingEvent.Navigation.Purchase -> NavigationUtils.navigateSafely(
                controller,
                R.id.action_global_to_purchase,
                event.args?.let {
                    bundleOf(PurchaseFragment::class.java.name + FRAGMENT_ARG_KEY to it)
                },
                null
            )
        }.let { }
    }

    /**
     * Back is always consumed here. A visible scrim means the search button is expanded, so back
     * only collapses it. Otherwise the view model decides what back does.
     */
    override fun onBackPressed(): Boolean {
        return if (findCachedView<FrameLayout>(R.id.scrimContentLayout)!!.visibility == View.VISIBLE) {
            findCachedView<FloatingActionButton>(R.id.searchFab)!!.isExpanded = false
            true
        } else {
            eventSink.intents.accept(TrackEditingIntent.UserAction.BackPressed)
            true
        }
    }

    /**
     * A result with one or more failures shows a failure toast. Ordinal 0 selects the deletion
     * messages and ordinal 2 the tag-change messages; any other ordinal shows no toast.
     * finishOperation runs in every case.
     */
    override fun onOperationFinished(result: TrackOperation.Result) {
        if (result.failedCount > 0) {
            when (result.type.ordinal) {
                0 -> FragmentUtils.showToast(this, R.string.track_deletion_failed)
                2 -> FragmentUtils.showToast(this, R.string.track_tags_changing_failed_message)
            }
        } else {
            when (result.type.ordinal) {
                0 -> FragmentUtils.showToast(this, R.string.track_deletion_succeeded)
                2 -> FragmentUtils.showToast(this, R.string.track_tags_changed_message)
            }
        }
        finishOperation()
    }

    /**
     * A null value from the lyrics screen becomes "", so cleared lyrics still reach the store as
     * an update of LYRICS.
     */
    override fun onLyricsChanged(lyrics: String?) {
        val store = viewModel.tagFields.store
        store.actions.accept(store.actionMapper.invoke(TagFieldAction.Update(TagField.LYRICS, lyrics.orEmpty())))
    }

    /**
     * The request code and data are ignored; only the new value is sent.
     */
    override fun onTagValueChanged(requestCode: String, newValue: String, data: DialogRequestData) {
        eventSink.intents.accept(TrackEditingIntent.DialogResult.TagValueChanged(newValue))
    }

    /**
     * Each kind of choice forwards its value in its own intent. Other DialogChoice types are
     * ignored.
     */
    override fun onChoiceMade(choice: DialogChoice) {
        when (choice) {
            is PrimaryDialogChoice -> {
                viewModel.intents.accept(TrackEditingIntent.PrimaryChoiceMade(choice.value))
            }
            is SecondaryDialogChoice -> {
                viewModel.intents.accept(TrackEditingIntent.SecondaryChoiceMade(choice.value))
            }
        }
    }

    override fun onCoverArtSelected(requestCode: String, data: DialogRequestData) {
        eventSink.intents.accept(TrackEditingIntent.DialogResult.CoverArtSelected(data))
    }

    override fun onTagSearchResult(requestCode: String, data: DialogRequestData) {
        eventSink.intents.accept(TrackEditingIntent.DialogResult.TagSearchResult(data))
    }

    override fun onSearchRequested(request: SearchRequest) {
        eventSink.intents.accept(TrackEditingIntent.SearchRequested(request))
    }

    override fun onCloseRequested() {
        // This reports access as granted, the same intent that onResume sends with the checked
        // value.
        viewModel.intents.accept(TrackEditingIntent.AccessChecked(true))
    }

    override fun onDialogResult(requestCode: Int) {
        // Only these three codes send intents; any other code is ignored.
        when (requestCode) {
            1000 -> viewModel.intents.accept(TrackEditingIntent.Save)
            1001 -> viewModel.intents.accept(TrackEditingIntent.Confirmed)
            1003 -> viewModel.intents.accept(TrackEditingIntent.ConfirmationAnswered(true))
        }
    }

    override fun onDialogCancel(requestCode: Int) {
        // Cancelling code 1000 ends the operation and cancelling 1003 answers false. A cancel with
        // 1001 or any other code does nothing.
        when (requestCode) {
            1000 -> finishOperation()
            1003 -> viewModel.intents.accept(TrackEditingIntent.ConfirmationAnswered(false))
        }
    }

    override fun onSearchParamsResult(requestCode: String, data: SearchParams) {
        // These codes match the ones that handleEvent passed when it opened the search-parameter
        // dialogs.
        when (requestCode) {
            RC_TAG_MATCHES_SEARCH_PARAMS ->
                viewModel.intents.accept(TrackEditingIntent.DialogResult.TagMatchesSearchParamsChanged(data))
            RC_COVER_ARTS_SEARCH_PARAMS ->
                viewModel.intents.accept(TrackEditingIntent.DialogResult.CoverArtsSearchParamsChanged(data))
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen-opened event with the source from the arguments on every resume, not only
        // the first one.
        viewModel.apply {
            screenAnalytics.get().log(
                ScreenOpenedEvent(args.source)
            )
        }
        // Access is checked again on every resume, so a change made while the screen was paused is
        // reported when it returns.
        viewModel.intents.accept(
            TrackEditingIntent.AccessChecked(FragmentUtils.hasAccess(this))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lookup can still use the cache, because the cache is cleared only at the end of this
        // method.
        findCachedView<NestedScrollView>(R.id.nestedScrollView)!!.setOnScrollChangeListener(
            null as NestedScrollView.OnScrollChangeListener?
        )
        KeyboardUtils.hideKeyboard(this)
        clearViewCache()
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. A null result is stored too, so it is looked up again next time. With no view
     * and no cached entry, the method returns null. A wrong T fails with a ClassCastException
     * where the caller uses the value.
     */
    fun <T : View?> findCachedView(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val contentView = this.view ?: return null
            view = contentView.findViewById(id)
            viewCache!![id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The bottom bar is looked up only when the provider runs. Every rebuild of the menu applies
     * saveEnabled again.
     */
    override fun createToolbarConfig(): ToolbarConfig {
        return ToolbarConfig().apply {
            bottomAppBarProvider = { findCachedView<BottomAppBar>(R.id.bottomAppBar) }
            setMenuRes(R.menu.menu_track)
            prepareListeners.add { setSaveMenuEnabled(saveEnabled) }
            itemClickListeners.add { item ->
                TrackEditingHelper.dismissMenu(findCachedView<BottomAppBar>(R.id.bottomAppBar))
                when (item.itemId) {
                    R.id.menu_action_cover_art -> {
                        dispatchEvent(TrackEditingIntent.UserAction.CoverArtClicked)
                    }
                    R.id.menu_action_play -> {
                        dispatchEvent(TrackEditingIntent.Play)
                    }
                    R.id.menu_action_save -> {
                        dispatchEvent(TrackEditingIntent.Save)
                    }
                }
            }
        }
    }

    /**
     * Sets [enabled] to save menu item.
     */
    fun setSaveMenuEnabled(enabled: Boolean) {
        // If the menu does not exist yet, nothing changes; the prepare listener applies the state
        // later.
        menu?.findItem(R.id.menu_action_save)?.apply {
            isEnabled = enabled
            // mutate keeps the alpha change on this icon only, not on other users of the same
            // drawable. 255 is fully opaque, and 135 is about 53% (135/255), so a disabled item
            // looks dimmed.
            icon.mutate().alpha = if (enabled) 255 else 135
        }
    }

    fun dispatchEvent(event: TrackEditingIntent) = viewModel.intents.accept(event)

    /**
     * Loads the cover art of [status] into the cover art and blurred background views.
     */
    private fun showCoverArt(status: TrackEditingCoverArtStatus) {
        val coverArtImageView = findCachedView<RoundedBigCoverArtImageView>(R.id.coverArtImageView)!!
        val blurredImageView = findCachedView<AppCompatImageView>(R.id.blurredImageView)
        val onLoadFailed: () -> Unit = { updateCoverArtVisibility(true) }
        val progressBar = findCachedView<ProgressBar>(R.id.coverArtProgressBar)
        val showProgress: () -> Unit = { progressBar?.visibility = View.VISIBLE }
        val onLoaded: () -> Unit = { updateCoverArtVisibility(false) }
        // Absent loads a null model. Initial and Updated each load their own model and get
        // different transitions below.
        val model: Any? = when (status) {
            TrackEditingCoverArtStatus.Absent -> {
                null
            }
            is TrackEditingCoverArtStatus.Initial -> {
                status.model
            }
            is TrackEditingCoverArtStatus.Updated -> {
                status.model
            }
        }
        // sizeMultiplier 1.0f loads the full size. The cast gives a Drawable builder that the
        // targets below can take.
        @Suppress("UNCHECKED_CAST")
        val request = Glide.with(coverArtImageView).load(model)
            .sizeMultiplier(1.0f) as RequestBuilder<Drawable>
        if (status is TrackEditingCoverArtStatus.Initial) {
            request.transition(CoverArtTransitions.INITIAL)
        } else if (status is TrackEditingCoverArtStatus.Updated) {
            request.transition(CoverArtTransitions.UPDATED)
        }
        val coverArtRequest = request.error(R.drawable.ic_track_error_fullscreen)
            .apply(CoverArtRequests.optionsFor(coverArtImageView))
        // When the status asks for progress, a target that can show the progress bar is used. Both
        // targets call onLoaded on success and onLoadFailed on error.
        if (!status.showsProgress) {
            coverArtRequest.into(
                CoverArtTarget(onLoaded, onLoadFailed, coverArtImageView, coverArtImageView)
            )
        } else {
            coverArtRequest.into(
                ProgressCoverArtTarget(showProgress, onLoaded, onLoadFailed, coverArtImageView, coverArtImageView)
            )
        }
        // The blurred background is loaded from the same request built for this model.
        CoverArtRequests.loadBlurred(request, blurredImageView)
    }

    /**
     * Shows or hides the full screen button, hides the progress and starts the postponed
     * transition once.
     */
    private fun updateCoverArtVisibility(hideFullScreenButton: Boolean) {
        // Called with true after a failed load and with false after a successful one, so the
        // full-screen button is shown only when an image loaded. The progress bar is hidden in
        // both cases.
        findCachedView<AppCompatImageView>(R.id.openFullScreenCoverArtImageView)?.let {
            TrackEditingHelper.setShown(it, !hideFullScreenButton)
        }
        findCachedView<ProgressBar>(R.id.coverArtProgressBar)?.let {
            TrackEditingHelper.hide(it)
        }
        // Example: on the first load result the flag is false, so it becomes true and the
        // transition is started on the next pre-draw, once the image is in the layout. A later
        // Updated load finds the flag true and skips this step.
        if (!coverArtLoaded) {
            coverArtLoaded = true
            findCachedView<RoundedBigCoverArtImageView>(R.id.coverArtImageView)?.let {
                PreDrawUtils.runOnPreDraw(it, StartTransitionAction(it, this))
            }
        }
    }

    companion object {

        private val DEFAULT_INDEX = 0

        /**
         * Appended to a class name to form argument keys, for example PurchaseFragment's name
         * followed by this suffix.
         */
        private const val FRAGMENT_ARG_KEY = "_FRAGMENT_ARG_KEY"
        // The class name of the artist info screen, whose arguments are put under it (that screen
        // is not in the build yet).
        private const val ARTIST_INFO_FRAGMENT = "com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment"
        /**
         * Request codes passed to the search-parameter dialogs and matched again in
         * onSearchParamsResult.
         */
        private const val RC_TAG_MATCHES_SEARCH_PARAMS = "RC_TAG_MATCHES_SEARCH_PARAMS"
        private const val RC_COVER_ARTS_SEARCH_PARAMS = "RC_COVER_ARTS_SEARCH_PARAMS"
    }
}
