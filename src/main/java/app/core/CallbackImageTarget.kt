/*
 * Image view target that reports load outcomes through callbacks: a ready resource fires only
 * onCompleteCallback, an error fires onErrorCallback then onCompleteCallback, and onSuccess fires
 * only onSuccessCallback.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView

class CallbackImageTarget(
    private val onSuccessCallback: ResultSupplier,
    private val onErrorCallback: ResultSupplier,
    private val onCompleteCallback: ResultSupplier,
    view: ImageView,
    imageView: ImageView
) : ImageViewTarget(imageView) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        onCompleteCallback()
    }

    /**
     * The current drawable is cleared before the error drawable is shown, so the callbacks run
     * with the error image already in place.
     */
    override fun onError(error: Drawable?) {
        setDrawable(null)
        view.setImageDrawable(error)
        onErrorCallback()
        onCompleteCallback()
    }

    /**
     * Same ordering as onError, but only the success callback runs.
     */
    override fun onSuccess(error: Drawable?) {
        setDrawable(null)
        view.setImageDrawable(error)
        onSuccessCallback()
    }
}
