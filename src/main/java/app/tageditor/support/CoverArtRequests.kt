package app.tageditor.support

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * How the track screen's cover art is loaded: full size for its view, and a blurred copy behind.
 */
object CoverArtRequests {

    fun optionsFor(view: View): RequestOptions =
        RequestOptions().override(maxOf(view.width, 1), maxOf(view.height, 1)).dontTransform()

    /**
     * Loads what [request] loads into [imageView], small and faded, as the screen's background.
     */
    fun loadBlurred(request: RequestBuilder<Drawable>, imageView: ImageView?) {
        if (imageView == null) return
        request.clone().apply(RequestOptions().override(16).centerCrop()).into(imageView)
        imageView.alpha = 0.35f
    }
}

/**
 * The cover art's fade-ins: a short one for the cover the screen opened with, a longer one for a
 * new cover.
 */
object CoverArtTransitions {
    val INITIAL: DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade(150)
    val UPDATED: DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade(300)
}

/**
 * Puts the loaded cover art into [imageView] and reports the load's end.
 */
open class CoverArtTarget(
    private val onLoaded: () -> Unit,
    private val onLoadFailed: () -> Unit,
    private val anchor: View,
    imageView: ImageView
) : ImageViewTarget<Drawable>(imageView) {

    override fun setResource(resource: Drawable?) {
        view.setImageDrawable(resource)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        onLoaded()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        onLoadFailed()
    }
}

/**
 * A [CoverArtTarget] that shows a progress while the cover art loads.
 */
class ProgressCoverArtTarget(
    private val showProgress: () -> Unit,
    onLoaded: () -> Unit,
    onLoadFailed: () -> Unit,
    anchor: View,
    imageView: ImageView
) : CoverArtTarget(onLoaded, onLoadFailed, anchor, imageView) {

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        showProgress()
    }
}
