/*
 * Handles a click on cover art by hiding the keyboard from the anchor view, then dispatching a
 * CoverArtClicked user action to the editing fragment.
 */
package app.core

import android.view.View

import app.tageditor.support.TrackEditingIntent
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

class CoverArtClickListener2 constructor(
        val anchorView: View,
        val fragment: TrackEditingFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        anchorView.hideKeyboard()

        // The view model answers with the cover art menu.
        fragment.dispatchEvent(TrackEditingIntent.UserAction.CoverArtClicked)
    }
}
