/*
 * Click handler that hides the keyboard and then dispatches AutomaticSearchClicked to the track
 * editing fragment, collapsing the search fab first when it is expanded.
 */
package app.core

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import app.tageditor.support.TrackEditingIntent

class SearchFabClickListener(private val view: View, private val fragment: TrackEditingFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        UiUtils.hideKeyboard(view)

        // While the fab is expanded, it is collapsed and the search waits 220 ms; otherwise it
        // starts at once.
        if (fragment.findCachedView<FloatingActionButton>(R.id.searchFab)!!.isExpanded) {
            fragment.findCachedView<FloatingActionButton>(R.id.searchFab)!!.isExpanded = false
            fragment.findCachedView<FloatingActionButton>(R.id.searchFab)!!.postDelayed({
                fragment.dispatchEvent(TrackEditingIntent.UserAction.AutomaticSearchClicked)
            }, 220L)
        } else {
            fragment.dispatchEvent(TrackEditingIntent.UserAction.AutomaticSearchClicked)
        }
    }
}
