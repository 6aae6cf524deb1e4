/*
 * When invoked, reads the cell position from the query state and, only if one is present, posts a
 * HomeTracksListAction for it to the fragment's list handler.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.home.lists.tracks.view.HomeTracksListFragment

class ScrollToCurrentTrack(
    private val fragment: HomeTracksListFragment,
    private val state: SearchQuery2
) : () -> Unit {

    override fun invoke() {
        val itemPosition = state.cellPosition?.cellPosition
        if (itemPosition != null) {
            val action = HomeTracksListAction(fragment, itemPosition)
            fragment.listHandler.post(action)
        }
    }
}
