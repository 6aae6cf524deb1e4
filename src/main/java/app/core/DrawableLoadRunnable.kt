/*
 * A Runnable that asks the artist image loader to fill both the image view and the fullscreen view
 * from the request, then calls the callback once a drawable arrives, without passing it on.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView

class DrawableLoadRunnable(
    val imageView: ImageView,
    val request: ArtistImage,
    val fullscreenView: ImageView,
    val callback: ResultSupplier
) : Runnable {
    override fun run() {
        ImageLoader.ArtistImageLoader.loadWithCallbacks(
            imageView,
            fullscreenView,
            request,
            false,
            null,
            fun(it: Drawable) {
                callback()
            }
        )
    }
}
