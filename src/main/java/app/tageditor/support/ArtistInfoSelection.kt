package app.tageditor.support

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.core.Album
import app.core.TrackData
import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment
import com.evrizo.chuprin.tageditor.R

/**
 * Row clicks of the artist info screen: an album opens its screen; a track is selected or
 * unselected while the selection mode runs, else it opens for editing.
 */
class ArtistInfoItemClickListener(private val fragment: ArtistInfoFragment) : (Any, View, Int) -> Unit {
    override fun invoke(item: Any, view: View, position: Int) {
        val adapter = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            .adapter as? ArtistInfoAdapter ?: return
        when (item) {
            is Album -> if (!adapter.selectionEnabled) {
                fragment.viewModel.onAlbumClicked(item, view.findViewById<View>(R.id.imageView)?.transitionName)
            }
            is TrackData -> if (adapter.selectionEnabled) adapter.toggle(item) else {
                fragment.viewModel.onTrackClicked(item, view.context.getString(R.string.transition_name_track) + item.trackId)
            }
        }
    }
}

/**
 * Follows the selected count in the selection mode's bar.
 */
class ArtistInfoSelectionListener(
    private val adapter: ArtistInfoAdapter,
    private val fragment: ArtistInfoFragment
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        if (adapter.selectionEnabled) fragment.selectionController?.onSelectionChanged()
    }
}

/**
 * Selects every track of the artist.
 */
class ArtistInfoMultiSelector(private val fragment: ArtistInfoFragment) : () -> Unit {
    override fun invoke() {
        (fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            .adapter as? ArtistInfoAdapter)?.selectAll()
    }
}

/**
 * The selection mode's menu of the artist info screen, built by the screen's menu delegate.
 */
class ArtistInfoActionModeCallback(private val fragment: ArtistInfoFragment) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        fragment.getMenuDelegate()?.onCreateMenu(menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean =
        fragment.getMenuDelegate()?.onMenuItemClick(item) ?: false

    override fun onDestroyActionMode(mode: ActionMode) {}
}

/**
 * Menu of the artist info screen's selection mode: select all tracks.
 */
class ArtistInfoMenuDelegate(
    fragment: ArtistInfoFragment,
    private val adapter: ArtistInfoAdapter,
    private val viewModel: ArtistInfoViewModel
) : MenuDelegate<ArtistInfoFragment>(fragment) {

    override fun onCreateMenu(menu: Menu) {
        menu.add(Menu.NONE, MENU_SELECT_ALL, Menu.NONE, R.string.selection_select_all)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != MENU_SELECT_ALL) return false
        adapter.selectAll()
        return true
    }

    companion object {
        private const val MENU_SELECT_ALL = 1
    }
}
