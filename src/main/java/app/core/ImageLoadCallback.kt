/*
 * Handles the result of an image load, which is a Drawable or null. On null, it posts an
 * ArtistImageLoader to the image view when both views exist, then calls onError. Otherwise it
 * calls onSuccess.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView

class ImageLoadCallback(
    @JvmField val imageView: ImageView?,
    @JvmField val artist: ArtistImage,
    @JvmField val thumbnailView: ImageView?,
    @JvmField val onSuccess: ResultSupplier,
    @JvmField val onError: ResultSupplier
) : LambdaBase(1), UnaryFunction<Any?, Unit> {
    override fun invoke(v: Any?) {
        if (v as Drawable? == null) {
            val state = ImageLoadState.Failed
            val view = imageView
            val thumbnail = thumbnailView
            if (view != null && thumbnail != null) {
                // The posted loader runs later on the view's thread, so onError below fires before
                // it.
                view.post(ArtistImageLoader(view, artist, thumbnail, onSuccess))
            }
            onError.invoke()
        } else {
            onSuccess.invoke()
        }
    }
}
