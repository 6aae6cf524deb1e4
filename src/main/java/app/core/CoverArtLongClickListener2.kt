package app.core

import android.view.View
import app.tageditor.support.TrackEditingIntent
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

internal class CoverArtLongClickListener2(private val fragment: TrackEditingFragment) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // The cover art menu, as for a click. Returning true consumes the long click.
        fragment.dispatchEvent(TrackEditingIntent.UserAction.CoverArtClicked)
        return true
    }

}
