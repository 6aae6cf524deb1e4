package app.core

import android.view.View

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.RoundedBigCoverArtImageView
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

class CoverArtClickListener2 constructor(
        val anchorView: View,
        val fragment: TrackEditingFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        anchorView.hideKeyboard()

        // Looked up on every click; the cast throws if the view has another type.
        val coverArtImageView = fragment
                .findCachedViewById(R.id.coverArtImageView) as RoundedBigCoverArtImageView
        // Uses the track that is current at click time.
        fragment.coverArtLoader.load(coverArtImageView, fragment.currentTrack())
    }
}
