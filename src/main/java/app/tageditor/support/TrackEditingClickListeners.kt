package app.tageditor.support

import android.view.View
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Back on the track editing screen: as the system back.
 */
class BackClickListener(private val view: View, private val fragment: TrackEditingFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.hideKeyboard()
        fragment.onBackPressed()
    }
}

/**
 * Collapses the expanded search button, then asks for the manual search.
 */
class ManualSearchClickListener(private val view: View, private val fragment: TrackEditingFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.hideKeyboard()
        fragment.findCachedView<FloatingActionButton>(R.id.searchFab)?.isExpanded = false
        fragment.dispatchEvent(TrackEditingIntent.UserAction.ManualSearchClicked)
    }
}

/**
 * A click on the scrim around the expanded search button collapses it.
 */
class ScrimClickListener(private val view: View, private val fragment: TrackEditingFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findCachedView<FloatingActionButton>(R.id.searchFab)?.isExpanded = false
    }
}

/**
 * Asks to show the cover art full screen.
 */
class FullScreenCoverArtClickListener(private val view: View, private val fragment: TrackEditingFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.hideKeyboard()
        fragment.dispatchEvent(TrackEditingIntent.UserAction.FullScreenCoverArtClicked)
    }
}
