/*
 * Forwards long presses on the album cover to the fragment's cover art handler, along with the
 * cover art the fragment currently holds.
 */
package app.core

import android.view.View

import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment
import com.evrizo.chuprin.tageditor.app.common.view.widget.RoundedBigCoverArtImageView

class AlbumCoverLongClickListener(@JvmField val fragment: AlbumInfoFragment) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val imageView = v as RoundedBigCoverArtImageView
        fragment.coverArtHandler.handleLongClick(imageView, fragment.currentCoverArt())
        // Returning true marks the long press as consumed.
        return true
    }
}
