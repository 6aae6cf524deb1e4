/*
 * Handles a long press by finding the fragment's cover art image view and having its presenter
 * show the cover art menu there.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment

class CoverArtLongClickListener(val fragment: BatchTagEditingFragment) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        (fragment.findCachedViewById(R.id.coverArtImageView) as AppCompatImageView)
            .let { fragment.presenter.showCoverArtMenu(it, fragment.coverArt()) }

        // True marks the long press as consumed.
        return true
    }
}
