/*
 * Shows the home screen's track list and lets the user filter it. ListData from the view model is
 * pushed into a stable-id section adapter, which either replaces its items and scrolls to the top
 * or diffs them in. Tapping a track cell opens track editing. The toolbar keeps the base sorting
 * menu and adds a filtering action. That action opens a single-choice dialog of three filter
 * types, and the chosen type is handed back to the view model. The view model is created lazily
 * through ViewModelLazyInit on first access.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.tracks.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView
import com.evrizo.chuprin.tageditor.app.home.common.view.adapter.layoutmanager.NpaLayoutManager
import app.core.AlbumScope
import app.core.BaseListFragment
import app.core.GenreSelectionAdapter
import app.core.Item
import app.core.ListData
import app.core.ListItemDiffCallback
import app.core.ListSubheaderCell as HeaderItem
import app.core.ListSubheaderRenderer as HeaderRenderer
import app.core.ListType as HomeListType
import app.core.ParcelableTagList as MenuPayload
import app.core.ScreenViewEvent
import app.core.StableIdSectionAdapter
import app.core.ToolbarMenuConfig as ToolbarConfig
import app.core.TrackCell as TrackItem
import app.core.TrackCellDelegate as TrackRenderer
import app.core.TrackFilter2 as TrackFilterType

class HomeTracksListFragment : BaseListFragment<ListData, HomeTracksListViewModel>() {

  private val titleRes: Int = R.string.tracks
  override fun getTitleRes(): Int = titleRes
  private val listType: HomeListType = HomeListType.TRACKS_LIST
  override fun getSortOptions(): HomeListType = listType

  /**
   * LazyThreadSafetyMode.NONE skips synchronization, so the first access must come from the main
   * thread; that access builds the view model through the provider.
   */
  override val viewModel: HomeTracksListViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInit(this))
  private val screen: AlbumScope = AlbumScope.HOME_TRACKS
  override fun getScreenScope(): AlbumScope = screen

  override val adapter: GenreSelectionAdapter<Item> = StableIdSectionAdapter(ListItemDiffCallback())

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    return NpaLayoutManager(context = requireContext())
  }

  override fun setupContent() {
    // Both renderers must be registered before items arrive, because the list mixes track cells
    // with subheader cells.
    adapter.registerRenderer<TrackItem>(TrackRenderer())
    adapter.registerRenderer<HeaderItem>(HeaderRenderer())
  }

  override fun updateList(data: ListData) {
    // A reset replaces the items without diffing and jumps back to the top. Otherwise the new list
    // is diffed against the current one.
    if (data.scrollToTop) {
      adapter.resetItems(data.items)
      // This throws if called while the fragment has no view. Scrolling after the reset keeps the
      // jump from landing on stale positions.
      view!!.findViewById<FastScrollRecyclerView>(R.id.recyclerView).scrollToPosition(0)
    } else {
      adapter.updateItems(data.items)
    }
    // The base runs only after the adapter already holds the new items.
    super.updateList(data)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Only track cells react to a click; taps on subheaders fall through the when and do nothing.
    adapter.onItemClick = { item, itemView, _ ->
      when (item) {
        is TrackItem -> {
          navigateToTrackEditing(item, itemView, ScreenViewEvent.ScreenSource.HOME_TRACKS)
        }
      }
    }
  }

  override fun provideToolbarConfig(): ToolbarConfig {
    // The base adds the sorting menu and its handler.
    val config = super.provideToolbarConfig()

    config.addMenuResId(R.menu.menu_tracks_list_filtering)
    // The listener is appended to the base's list, so the sorting handler still receives its own
    // menu items.
    config.menuItemClickListeners += clickListener@{ item ->
      when (item.itemId) {
        R.id.menu_action_filtering -> {
          viewModel.showFilteringMenu(fragment = this@HomeTracksListFragment)
        }
      }
    }
    return config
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
    val currentType = filterType
    // The index of the current filter becomes the preselected row: ONLY_UNTAGGED gives 1. A type
    // missing from the list gives -1, and the dialog then shows no row as checked.
    val checked = menuOptions.indexOfFirst { it.type == currentType }
    val menuTitle = resources.getString(R.string.tracks_filtering_menu_title)
    val payload = MenuPayload(
        title = menuTitle, tags = menuOptions,
        maxTags = checked
    )
    // A single-choice dialog stands in for the bottom sheet menu, which is not in the build yet.
    AlertDialog.Builder(fragment.requireContext())
        .setTitle(payload.title)
        .setSingleChoiceItems(payload.tags.map { it.label }.toTypedArray(), payload.maxTags) { dialog, which ->
          dialog.dismiss()
          // The dialog is dismissed first. The option is then looked up by which, which works
          // because the dialog rows follow the order of payload.tags.
          fragment.onItemSelected(payload.tags[which])
        }
        .show()
  }

  /**
   * Only the option's type is passed on; the view model decides how the list is refiltered.
   */
  fun onItemSelected(item: FilterMenuOption) {
    // Every selection comes from the filtering menu.
    viewModel.setFilterType(item.type)
  }
}
