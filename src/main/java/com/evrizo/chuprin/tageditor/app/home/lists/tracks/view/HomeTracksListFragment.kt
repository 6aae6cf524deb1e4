package com.evrizo.chuprin.tageditor.app.home.lists.tracks.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView
import com.evrizo.chuprin.tageditor.app.home.common.view.adapter.layoutmanager.NpaLayoutManager
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import shared.BaseHomeListFragment
import shared.BottomSheetMenuFragment
import shared.CoverReference
import shared.CoverSource
import shared.DiffItemsAdapter
import shared.FilterMenuOption
import shared.HeaderItem
import shared.HeaderRenderer
import shared.HomeListType
import shared.HomeSection
import shared.HomeTracksListViewModel
import shared.ItemDiffCallback
import shared.ItemsAdapter
import shared.LazyDelegates
import shared.ListCommitCallback
import shared.ListItem
import shared.LoadStateHelper
import shared.MenuOption
import shared.MenuPayload
import app.core.OnboardingController
import shared.ScreenKind
import shared.ToolbarConfig
import shared.TrackEditingArgs
import shared.TrackEditingNavigation
import shared.TrackFilterType
import shared.TrackItem
import shared.TrackRenderer
import shared.TracksListState
import shared.ViewState
import shared.navigateTo
import shared.prepareSharedTransition
import shared.sharedElemForward

class HomeTracksListFragment : BaseHomeListFragment(),
    BottomSheetMenuFragment.ItemSelectionListener {

  override val titleRes: Int = R.string.tracks
  override val listType: HomeListType = HomeListType.TRACKS_LIST

  override val viewType: HomeSection = HomeSection.TRACKS
  override val viewModel: HomeTracksListViewModel by LazyDelegates.create(
      3,
      ViewModelLazyInit(this)
  )
  override val screen: ScreenKind = ScreenKind.HOME_TRACKS

  private lateinit var onboardingController: OnboardingController
  override var adapter: ItemsAdapter<ListItem> = DiffItemsAdapter(ItemDiffCallback(2))

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    return NpaLayoutManager(context = AVJE0phBinPMQHp())
  }

  override fun onCreateHook() {
    loadStateHelper =
        LoadStateHelper(this, adapter, viewModel)
            .also { addListener(it) }
    onboardingController = OnboardingController(this)
        .also { addListener(it) }
  }

  override fun registerRenderers() {
    adapter.registerRenderer<TrackItem>(TrackRenderer())
    adapter.registerRenderer<HeaderItem>(HeaderRenderer())
  }

  override fun renderState(state: ViewState) {
    // Only `TracksListState` is expected here. Any other `ViewState` fails the cast with
    // `ClassCastException`.
    val listState = state as TracksListState
    stateRenderer().render(listState.status)
    // A reset replaces the items without diffing and jumps back to the top. Otherwise the new list
    // is diffed against the current one, and the state goes to the commit callback.
    if (listState.resetList) {
      adapter.replaceItems(listState.items)
      // `view!!` throws if a resetting state arrives while the fragment has no view.
      view!!.findViewById<FastScrollRecyclerView>(R.id.recyclerView).SfxGvKhyHwLz4yTC1(0)
    } else {
      adapter.differ.submitList(listState.items, ListCommitCallback(this, listState))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Only track rows navigate. Header items get no action.
    adapter.bindListener = { item, itemView, _ ->
      when (item) {
        is TrackItem -> {
          navigateToTrackEditing(item, itemView, TrackEditingNavigation.ScreenSource.HOME_TRACKS)
        }
      }
    }
  }

  override fun provideToolbarConfig(): ToolbarConfig {
    val tec = ToolbarConfig()
    tec += R.menu.menu_sorting

    val sortHandler = BaseHomeListFragment.SortMenuHandler(this)
    tec.menuItemClickListeners += sortHandler

    tec += R.menu.menu_tracks_list_filtering
    // This listener handles only the filtering action and ignores every other menu id.
    tec.menuItemClickListeners += clickListener@{ item ->
      when (item.itemId) {
        R.id.menu_action_filtering -> {
          viewModel.showFilteringMenu(fragment = this@HomeTracksListFragment)
        }
      }
    }
    return tec
  }

  private fun HomeTracksListViewModel.showFilteringMenu(fragment: HomeTracksListFragment) {
    val menuOptions = listOf(
        FilterMenuOption(
            optionTitle = resources.getString(R.string.tracks_filtering_menu_all),
            type = TrackFilterType.ALL_TRACKS
        ),
        FilterMenuOption(
            optionTitle = resources.getString(R.string.tracks_filtering_menu_untagged),
            type = TrackFilterType.ONLY_UNTAGGED
        ),
        FilterMenuOption(
            optionTitle = resources.getString(R.string.tracks_filtering_menu_tagged),
            type = TrackFilterType.ONLY_TAGGED
        )
    )
    val currentType = settings.filterType
    // This is -1 when the stored filter type matches none of the three options, and that -1 is
    // passed on as the checked index.
    val checked = menuOptions.indexOfFirst { it.type == currentType }
    val menuTitle = resources.getString(R.string.tracks_filtering_menu_title)
    val payload = MenuPayload(
        title = menuTitle, options = menuOptions,
        checkedItemIndex = checked
    )
    fragment.showBottomSheetMenu<BottomSheetMenuFragment>(args = payload)
  }

  override fun onItemSelected(item: MenuOption) {
    // Every selection is assumed to come from the filtering menu. Any other `MenuOption` fails the
    // cast.
    viewModel.stateSource.filterTypes.action((item as FilterMenuOption).type)
  }

  private fun navigateToTrackEditing(
      item: TrackItem,
      sharedCover: View,
      sourceScreen: TrackEditingNavigation.ScreenSource
  ) {
    val payload = with(item) {
      TrackEditingArgs(
          trackPath = absolutePath,
          sourceScreen = sourceScreen,
          sharedTransitionName = transitionName,
          cover = when (coverArt) {
            is CoverReference.FullFileReference ->
              CoverSource.FullFileSource(coverArt.absolutePath, coverArt.signature, coverArt.albumId)
            is CoverReference.PlainFileReference ->
              CoverSource.PlainFileSource(coverArt.absolutePath, coverArt.signature)
          }
      )
    }
    val navController = navController()
    val fragmentExtras = sharedCover.sharedElemForward()
    // The shared cover transition is prepared only when the view supplies extras. Without them
    // navigation still happens, just without a shared element.
    if (fragmentExtras != null) {
      prepareSharedTransition(mvbNTnCs1mCThTkGtw())
    }
    navController.navigateTo(
        R.id.action_home_to_track_editing,
        bundleOf(TrackEditingFragment::class.java.name + "_FRAGMENT_ARG_KEY" to payload),
        fragmentExtras
    )
  }
}
