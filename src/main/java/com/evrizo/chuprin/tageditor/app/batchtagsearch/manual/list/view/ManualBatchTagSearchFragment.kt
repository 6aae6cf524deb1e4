/*
 * Runs the manual batch tag search screen. User input from the list, chips and toolbar buttons is
 * sent to the view model as actions. The view model's streams drive the list items, progress, save
 * button and chip state. Its events open child dialogs, which are keyed by tag. The three yes/no
 * confirmations come back through the click callbacks, matched by request code. Views are found
 * through a per-view cache, which is emptied when the view is destroyed.
 */
package com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.widget.AppBarLayoutFixedScrollBehavior
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import app.tageditor.support.AlbumInfoFragment
import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment
import app.core.ManualBatchSearchClickListener as BackClickListener
import app.tageditor.support.BackPressListener
import app.tageditor.support.BaseDialogFragment
import app.tageditor.support.BaseMviFragment
import app.core.FragmentClickListener as CancelClickListener
import app.core.AlertDialogFragment as ConfirmationDialogFragment
import app.tageditor.support.ConfirmationDialogParams
import app.core.ChipFilterListener as FilterChipListener
import timber.log.Timber
import app.tageditor.support.ManualBatchTagSearchAction
import app.tageditor.support.ManualBatchTagSearchAdapterListener
import app.core.SelectionArgs as ManualBatchTagSearchArguments
import app.tageditor.support.ManualBatchTagSearchChip
import app.core.SearchClickListener as ManualBatchTagSearchClickListener
import app.tageditor.support.ManualBatchTagSearchEvent
import app.tageditor.support.ManualBatchTagSearchItemDecoration
import app.tageditor.support.ManualBatchTagSearchListener
import app.tageditor.support.ManualBatchTagSearchMenuListener
import app.tageditor.support.ManualBatchTagSearchProgress
import app.tageditor.support.ManualBatchTagSearchState
import app.tageditor.support.ManualBatchTagSearchViewModel
import app.tageditor.support.TagEditorDialogFragment
import app.tageditor.support.TagEditorResult
import app.core.TagMatch
import com.evrizo.chuprin.tageditor.app.fileinfo.view.FileInfoDialogFragment as TrackInfoDialogFragment
import app.core.TypedArrayAdapterFactory as TrackMenu
import app.tageditor.support.TrackPlayerBottomSheet
import app.tageditor.support.TrackSearchResult
import app.tageditor.support.ViewModelFactory
import app.core.makeVisibleOrGone
import app.tageditor.support.setLinear
import app.tageditor.support.setNoAnimation
import app.tageditor.support.showMessage

class ManualBatchTagSearchFragment : AlbumInfoFragment.Listener, ConfirmationDialogFragment.OnDialogActionListener, BackPressListener, BaseMviFragment<ManualBatchTagSearchAction, ManualBatchTagSearchViewModel>(R.layout.fragment_manual_batch_tag_search), TagEditorDialogFragment.Listener {
    /**
     * Created lazily through a ViewModelProvider scoped to this fragment, so later reads return
     * the same instance, and the factory hands it the parsed args. With LazyThreadSafetyMode.NONE
     * the initializer is not synchronized, so first access must come from one thread.
     */
    val viewModel: ManualBatchTagSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory { ManualBatchTagSearchViewModel(args) })
                .get(ManualBatchTagSearchViewModel::class.java)
    }
    private val adapter = ManualBatchTagSearchAdapter()
    /**
     * The key is the class name plus "_FRAGMENT_ARG_KEY", the same scheme showFragment uses for
     * child dialogs. If the bundle lacks the entry, the first read of args or viewModel throws
     * IllegalArgumentException.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<ManualBatchTagSearchArguments>(javaClass.name + "_FRAGMENT_ARG_KEY")
                ?: throw IllegalArgumentException("${ManualBatchTagSearchArguments::class.java.simpleName} not found in bundle")
    }
    /**
     * Stays null until the first findCachedView call and maps view ids to views already found in
     * the current view.
     */
    private var cache: HashMap<Int, View?>? = null

    fun onStateChanged(state: ManualBatchTagSearchState) {
    }

    /**
     * After the tag editor dialog reports saved tags, a message is shown and the results are
     * refreshed.
     */
    override fun onTagsUpdated(result: TagEditorResult.TagsUpdated) {
        showMessage(R.string.batch_tag_search_tags_updated_message)
        refreshResults()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.stateStore.observe().subscribe(ManualBatchTagSearchListener(args.state))
    }

    /**
     * Request codes come from handleEvent: 10000 is the unsaved-changes dialog, 10001 search
     * cancellation and 10002 results-lost. "Yes" on 10000 confirms the save, while "yes" on the
     * other two only refreshes the results. Codes such as -1 from the caution dialog match no
     * branch and are ignored.
     */
    override fun onPositiveClick(requestCode: Int) {
        when (requestCode) {
            10000 -> viewModel.actions.accept(ManualBatchTagSearchAction.SaveConfirmed)
            10001,
            10002 -> refreshResults()
        }
    }

    /**
     * Only a "no" on the unsaved-changes dialog reacts, by refreshing the results. Other codes do
     * nothing.
     */
    override fun onNegativeClick(requestCode: Int) {
        if (requestCode == 10000) {
            refreshResults()
        }
    }

    override fun onSearchResultSelected(trackId: String, result: TrackSearchResult) {
        viewModel.actions.accept(ManualBatchTagSearchAction.SearchResultSelected(trackId, result))
    }

    /**
     * The action constructors take their arguments in a different order from these callbacks, with
     * tagMatch before the message or track id.
     */
    override fun onTagSearchFailed(message: String, tagMatch: TagMatch) {
        viewModel.actions.accept(ManualBatchTagSearchAction.TagSearchFailed(tagMatch, message))
    }

    override fun onTagLoadFailed(trackId: String, tagMatch: TagMatch) {
        viewModel.actions.accept(ManualBatchTagSearchAction.TagLoadFailed(tagMatch, trackId))
    }

    override fun onTagChanged(trackId: String, tagId: String, tagMatch: TagMatch) {
        viewModel.actions.accept(ManualBatchTagSearchAction.TagChanged(tagId, tagMatch, trackId))
    }

    /**
     * Always returns true, so the back press is treated as handled here, and the view model
     * decides what follows.
     */
    override fun onBackPressed(): Boolean {
        viewModel.actions.accept(ManualBatchTagSearchAction.BackPressed)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener is set on the adapter before the adapter is attached. findCachedView
        // returns View?, so each cast in this method throws if the id is missing from the layout.
        findCachedView(R.id.recyclerView).run {
            adapter.onItemClick = ManualBatchTagSearchAdapterListener(this@ManualBatchTagSearchFragment)
            this as AdapterFixRecyclerView
            this.adapter = this@ManualBatchTagSearchFragment.adapter
            this.setLinear()
            this.setNoAnimation()
            // The decoration receives the adapter as well as the context, with a start margin of
            // 72 dp.
            this.addItemDecoration(
                    ManualBatchTagSearchItemDecoration(
                            requireContext(),
                            this@ManualBatchTagSearchFragment.adapter,
                            startMarginDp = 72
                    )
            )
        }

        findCachedView(R.id.searchResultsFilterChipGroup).run {
            this as ChipGroup
            setOnCheckedChangeListener(FilterChipListener(this@ManualBatchTagSearchFragment))
        }

        findCachedView(R.id.saveImageView).run {
            this as AppCompatImageView
            setOnClickListener(ManualBatchTagSearchClickListener(this, this@ManualBatchTagSearchFragment))
        }

        findCachedView(R.id.backImageView).run {
            this as AppCompatImageView
            setOnClickListener(BackClickListener(this, this@ManualBatchTagSearchFragment))
        }

        findCachedView(R.id.searchCancellationButton).run {
            this as AppCompatImageView
            setOnClickListener(CancelClickListener(this, this@ManualBatchTagSearchFragment))
        }

        findCachedView(R.id.appBarLayout).run {
            this as AppBarLayout
            val params = layoutParams as CoordinatorLayout.LayoutParams
            // The default app bar behavior is swapped for one bound to the list. Reassigning
            // layoutParams makes the view take up the changed params.
            params.behavior = AppBarLayoutFixedScrollBehavior(findCachedView(R.id.recyclerView) as AdapterFixRecyclerView)
            layoutParams = params
        }

        // From here on, view model streams drive the UI: events, items, progress, save-button
        // enabled state, chip group visibility and which chip is checked.
        observe(viewModel.events, ::handleEvent)
        observe(viewModel.items, adapter::setItems)
        observe(viewModel.progress, ::showProgress)
        observe(viewModel.saveButtonEnabled, (findCachedView(R.id.saveImageView) as AppCompatImageView)::setEnabled)
        observe(viewModel.showResultFilterButtons, (findCachedView(R.id.searchResultsFilterChipGroup) as ChipGroup)::makeVisibleOrGone)
        observe(viewModel.highlightFilterChip) { chip: ManualBatchTagSearchChip ->
            findFilterChip(chip).apply {
                // Marks the check below as programmatic while it is applied
                tag = "VIEW_TAG_IGNORE_CHANGES"
                isChecked = true
                // Resetting the tag right away means later checks made by the user are not
                // ignored.
                tag = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared so a later view never gets views from the destroyed one.
        clearViewCache()
    }

    /**
     * Builds a yes/no dialog. The answer returns through onPositiveClick or onNegativeClick with
     * the same requestCode.
     */
    private fun showConfirmation(
            @StringRes messageRes: Int,
            requestCode: Int
    ) {
        showFragment(
                ConfirmationDialogFragment::class.java,
                ConfirmationDialogParams(
                        title = null,
                        message = getString(messageRes),
                        okButtonText = getString(R.string.dialog_button_yes),
                        notOkButtonText = getString(R.string.dialog_button_no),
                        requestCode = requestCode
                )
        )
    }

    /**
     * A fragment already present under the tag is reused instead of created, and newInstance needs
     * a public no-arg constructor. It is shown only if it is a BaseDialogFragment that is not yet
     * added, so a repeat request while it is open does nothing. For example,
     * TagEditorDialogFragment gets the tag "TagEditorDialogFragment_TAG", and its args go under
     * "<full class name>_FRAGMENT_ARG_KEY".
     */
    private fun showFragment(
            fragmentClass: Class<out Fragment>,
            args: Any? = null
    ) {
        childFragmentManager.run {
            val fragmentTag = "${fragmentClass.simpleName}_TAG"
            (findFragmentByTag(fragmentTag) ?: fragmentClass.newInstance())
                    .apply {
                        if (this is BaseDialogFragment && isAdded.not()) {
                            args?.let {
                                arguments = bundleOf(fragmentClass.name + "_FRAGMENT_ARG_KEY" to it)
                            }
                            show(this@run, fragmentTag)
                        }
                    }
        }
    }

    /**
     * Sets the bar's max before its progress. The cancel button shows only when
     * progress.cancellable is true. Each filterTexts entry maps a chip to the label it should
     * show.
     */
    private fun showProgress(progress: ManualBatchTagSearchProgress) {
        findCachedView(R.id.progressBar).run {
            this as ProgressBar
            max = progress.max
            this.progress = progress.progress
        }
        findCachedView(R.id.searchStatusTextView).run {
            this as AppCompatTextView
            text = progress.text
        }
        findCachedView(R.id.searchCancellationButton).run {
            this as AppCompatImageView
            makeVisibleOrGone(progress.cancellable)
        }
        progress.filterTexts.forEach {
            findFilterChip(it.key).text = it.value
        }
    }

    /**
     * Written as an expression returning Unit, so the when must cover every event type and every
     * branch must yield Unit.
     */
    private fun handleEvent(event: ManualBatchTagSearchEvent): Unit =
            when (event) {
                is ManualBatchTagSearchEvent.TrackTapped -> showFragment(TrackPlayerBottomSheet::class.java, event.track)
                is ManualBatchTagSearchEvent.TrackInfoShowing -> showFragment(TrackInfoDialogFragment::class.java, event.track)
                is ManualBatchTagSearchEvent.AlbumInfoShowing -> {
                    showFragment(AlbumInfoFragment::class.java, event.album)
                }
                is ManualBatchTagSearchEvent.ArtistInfoShowing -> {
                    showFragment(ArtistInfoFragment::class.java, event.artist)
                }
                is ManualBatchTagSearchEvent.TagsShowing -> showFragment(TagEditorDialogFragment::class.java, event.tags)
                is ManualBatchTagSearchEvent.ResultsRefreshing -> refreshResults()
                is ManualBatchTagSearchEvent.SaveConfirming -> showConfirmation(
                        R.string.dialog_unsaved_changes_message,
                        10000
                )
                is ManualBatchTagSearchEvent.SearchResultsLostConfirming -> showConfirmation(
                        R.string.batch_tag_search_dialog_search_results_will_be_lost_message,
                        10002
                )
                is ManualBatchTagSearchEvent.SearchCancellationConfirming -> showConfirmation(
                        R.string.batch_tag_search_dialog_search_cancellation_message,
                        10001
                )
                is ManualBatchTagSearchEvent.MenuShowing -> {
                    // findViewHolderForAdapterPosition gives null when no holder is bound at that
                    // position, for example when the row is off screen, and then no menu is shown.
                    val anchorView = (findCachedView(R.id.recyclerView) as AdapterFixRecyclerView)
                            .findViewHolderForAdapterPosition(event.position)
                            ?.itemView
                            ?.findViewById<View>(R.id.menuButton)
                    if (anchorView == null) {
                        // The warning is logged only when a Timber tree is planted. The explicit
                        // Unit keeps this branch's type in line with the show call.
                        if (Timber.treeCount() > 0) {
                            Timber.w("Unable to show menu for track because anchor view not found")
                        }
                        Unit
                    } else {
                        TrackMenu(
                                event.tracks,
                                ManualBatchTagSearchMenuListener(this, event)
                        ).show(anchorView, false)
                    }
                }
                is ManualBatchTagSearchEvent.CautionShowing -> showFragment(
                        ConfirmationDialogFragment::class.java,
                        ConfirmationDialogParams(
                                title = null,
                                message = getString(R.string.batch_tag_search_dialog_possible_wrong_results_caution_message),
                                okButtonText = getString(R.string.dialog_button_close),
                                notOkButtonText = null,
                                requestCode = -1
                        )
                )
            }

    companion object {
        @JvmStatic
        fun dispatchAction(
                fragment: ManualBatchTagSearchFragment,
                action: ManualBatchTagSearchAction
        ) = fragment.viewModel.actions.accept(action)
    }

    /**
     * Maps each chip enum value to its view id. The cast throws if the view is not found.
     */
    private fun findFilterChip(
            chip: ManualBatchTagSearchChip
    ): Chip =
            when (chip) {
                ManualBatchTagSearchChip.ALL -> findCachedView(R.id.allTracksChip)
                ManualBatchTagSearchChip.FOUND -> findCachedView(R.id.foundTracksChip)
                ManualBatchTagSearchChip.NOT_FOUND -> findCachedView(R.id.notFoundTracksChip)
            } as Chip

    /**
     * Creates the map on first use. Each id is looked up in the current view once and then served
     * from the map. A null result, such as before onCreateView or for an unknown id, is not
     * stored, so a later call tries again.
     */
    fun findCachedView(viewId: Int): View? {
        val viewHashMap = cache
                ?: HashMap<Int, View?>()
                        .also { cache = it }

        return viewHashMap[viewId] ?: getView()?.findViewById<View>(viewId)?.also { viewHashMap[viewId] = it }
    }

    /**
     * Empties the entries but keeps the map, so findCachedView refills it from the next view.
     */
    override fun clearViewCache() {
        cache?.clear()
    }
}
