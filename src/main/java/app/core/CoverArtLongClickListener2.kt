package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.common.view.widget.RoundedBigCoverArtImageView
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

internal class CoverArtLongClickListener2(private val fragment: TrackEditingFragment) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // The view must be a RoundedBigCoverArtImageView or the cast throws. Returning true
        // consumes the long click.
        fragment.coverArtController.onCoverArtLongClick(v as RoundedBigCoverArtImageView, fragment.getCurrentTrack())
        return true
    }

}
