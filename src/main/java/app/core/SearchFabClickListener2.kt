/*
 * Click handler that hides the keyboard for the stored view, not the clicked one, and then expands
 * the fragment's search button; the !! throws if that button is not found.
 */
package app.core

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

class SearchFabClickListener2(
    val view: View,
    val fragment: TrackEditingFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        UiUtils.hideKeyboard(this@SearchFabClickListener2.view)
        fragment.findCachedView<FloatingActionButton>(R.id.searchFab)!!.isExpanded = true
    }
}
