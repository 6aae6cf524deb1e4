/*
 * Adapts image-load callbacks to two no-argument actions: a failed load runs failureAction and a
 * ready resource runs successAction.
 */
package app.core

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.engine.GlideException

class CallbackRequestListener(
    private val failureAction: ResultSupplier,
    private val successAction: ResultSupplier
) :RequestCallback{
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target,
        isFirstResource: Boolean
    ): Boolean {
        failureAction()
        // Returning false does not mark the event as handled.
        return false
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: Target,
        dataSource: DataSource3,
        isFirstResource: Boolean
    ): Boolean {
        // The cast throws when the resource is not a Drawable, so successAction runs only for
        // drawables.
        resource as Drawable
        successAction()
        return false
    }

}
