package app.tageditor.support

import android.content.ContentUris
import android.net.Uri
import android.widget.ImageView
import app.core.Album
import app.core.ArtistImage

/**
 * Told whether a cover art could be shown.
 */
abstract class CoverArtLoadListener(private val onLoadFailed: () -> Unit, private val onLoaded: () -> Unit) {
    open fun onLoadFailed() = onLoadFailed.invoke()
    open fun onResourceReady() = onLoaded.invoke()
}

/**
 * Load listener of a cover art shown with transitions: [coverArtImageView] is hidden while it
 * has no image, so the shared element lands on the finished picture.
 */
class CoverArtRequestListener(
    private val coverArtImageView: ImageView,
    private val coverArt: Any?,
    private val blurredImageView: ImageView,
    onLoadFailed: () -> Unit,
    onLoaded: () -> Unit
) : CoverArtLoadListener(onLoadFailed, onLoaded) {

    override fun onResourceReady() {
        coverArtImageView.tag = coverArt
        blurredImageView.alpha = 1f
        super.onResourceReady()
    }

    override fun onLoadFailed() {
        coverArtImageView.tag = null
        blurredImageView.alpha = 0f
        super.onLoadFailed()
    }
}

/**
 * Runs when the cover art is shown with transitions, after the load listener.
 */
class CoverArtTransitionListener(
    private val coverArtImageView: ImageView,
    private val coverArt: Any?,
    private val blurredImageView: ImageView,
    private val onLoadFailed: () -> Unit,
    private val onLoaded: () -> Unit
) {
    fun onShown(loaded: Boolean) {
        if (loaded) onLoaded() else onLoadFailed()
    }
}

/**
 * Load listener of a cover art shown without transitions.
 */
class SimpleCoverArtRequestListener(onLoaded: () -> Unit, onLoadFailed: () -> Unit) :
    CoverArtLoadListener(onLoadFailed, onLoaded)

/**
 * Shows a cover art in an image view and its backdrop.
 */
interface CoverArtBinder {

    /**
     * The image to show for [coverArt], null when there is none.
     */
    fun uriOf(coverArt: Any?): Uri?

    fun bind(
        coverArtImageView: ImageView,
        blurredImageView: ImageView,
        coverArt: Any?,
        transitions: Boolean,
        transitionListener: CoverArtTransitionListener,
        requestListener: CoverArtLoadListener
    ) {
        val loaded = show(coverArtImageView, blurredImageView, coverArt, requestListener)
        transitionListener.onShown(loaded)
    }

    fun bind(
        coverArtImageView: ImageView,
        blurredImageView: ImageView,
        coverArt: Any?,
        transitions: Boolean,
        onLoaded: () -> Unit,
        requestListener: CoverArtLoadListener
    ) {
        show(coverArtImageView, blurredImageView, coverArt, requestListener)
    }

    private fun show(imageView: ImageView, blurredImageView: ImageView, coverArt: Any?, listener: CoverArtLoadListener): Boolean {
        val uri = uriOf(coverArt)
        if (uri != null) {
            imageView.setImageURI(uri)
            blurredImageView.setImageURI(uri)
        }
        val loaded = uri != null && imageView.drawable != null
        if (loaded) listener.onResourceReady() else listener.onLoadFailed()
        return loaded
    }

    /**
     * Album covers come from MediaStore's album art; an artist has no picture source in the app,
     * so an [ArtistImage] shows the placeholder of the layout.
     */
    object Default : CoverArtBinder {
        override fun uriOf(coverArt: Any?): Uri? = when (coverArt) {
            is Album -> ContentUris.withAppendedId(ALBUM_ART, coverArt.id)
            is ArtistImage -> null
            else -> null
        }

        private val ALBUM_ART: Uri = Uri.parse("content://media/external/audio/albumart")
    }
}
