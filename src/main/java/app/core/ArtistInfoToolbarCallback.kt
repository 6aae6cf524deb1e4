/*
 * Reacts to the artist info toolbar collapsing or expanding by updating the fragment's edit button
 * and toolbar layout.
 */
package app.core

import android.widget.RelativeLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment

class ArtistInfoToolbarCallback constructor(val fragment: ArtistInfoFragment) :
    ToolbarCallback {

    /**
     * A missing view or a view of a different type makes these casts throw, so both views must
     * exist in the layout.
     */
    override fun onCollapse() {
        (fragment.findCachedViewById(R.id.editFab) as ExtendedFloatingActionButton).jKhqHBqbRsXQ7c1()
        collapseToolbar(fragment.findCachedViewById(R.id.toolbarLayout) as RelativeLayout)
    }

    override fun onExpand() {
        (fragment.findCachedViewById(R.id.editFab) as ExtendedFloatingActionButton).L0IXHLmtTvx1()
        expandToolbar(fragment.findCachedViewById(R.id.toolbarLayout) as RelativeLayout)
    }
}
