/*
 * Handles a click by hiding the backdrop view, then asking the album info fragment's image
 * delegate to open the cover art, using the cached cover image view and the fragment's cover URI.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment
import com.evrizo.chuprin.tageditor.app.common.view.widget.RoundedBigCoverArtImageView

class AlbumCoverArtClickListener(@JvmField val backdropView: View, @JvmField val fragment: AlbumInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        CommonUtils.hideView(this.backdropView)
        val coverArtView = fragment.findCachedViewById(R.id.coverArtImageView) as RoundedBigCoverArtImageView
        fragment.imageDelegate.openCoverArt(coverArtView, fragment.getCoverArtUri())
    }
}
