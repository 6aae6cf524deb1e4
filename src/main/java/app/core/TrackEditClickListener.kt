/*
 * On click, hides the keyboard using the captured view rather than the clicked one, then sends the
 * fragment an open-navigation event.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import app.tageditor.support.TrackEditingIntent

class TrackEditClickListener(
        private val view: View,
        private val fragment: TrackEditingFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        UiUtils.hideKeyboard(view)
        fragment.dispatchEvent(TrackEditingIntent.Navigation.OpenNavigation)
    }
}
