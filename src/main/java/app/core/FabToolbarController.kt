/*
 * Handles toolbar collapse and expand for the album info fragment, applying the matching step to
 * its cached edit button and toolbar layout.
 */
package app.core

import android.widget.RelativeLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class FabToolbarController(
    private val fragment: AlbumInfoFragment
) : ToolbarCallback {

    /**
     * Casts are unchecked, so each ID must resolve to a view of the cast type.
     */
    override fun onCollapse() {
        (fragment.findCachedViewById(R.id.editFab) as ExtendedFloatingActionButton).jKhqHBqbRsXQ7c1()
        UiUtils.collapseToolbarLayout(fragment.findCachedViewById(R.id.toolbarLayout) as RelativeLayout)
    }

    override fun onExpand() {
        (fragment.findCachedViewById(R.id.editFab) as ExtendedFloatingActionButton).L0IXHLmtTvx1()
        UiUtils.expandToolbarLayout(fragment.findCachedViewById(R.id.toolbarLayout) as RelativeLayout)
    }
}
