/*
 * Builds Glide image requests for cover art, tag matches, artists and track cells, each starting
 * from option templates derived from one ARGB_8888 base. The templates are locked with autoClone,
 * so any further chained call on them yields a copy and the shared templates stay unchanged
 * between requests. Extension functions on ImageView bind a request to the view through
 * Glide.with, apply a template and usually a rounded-corner transformation, then load into the
 * view. Results reach callers through RequestListener objects whose callbacks all return false,
 * which leaves Glide's own handling of the result in place.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import app.core.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.evrizo.chuprin.tageditor.R
import app.core.XZTdU5AGwQL
import app.core.h3lQtNBWqe
import app.core.hQ9NiabI2WOTWN7
import app.core.weCBLVZwAXlchYz

object ImageLoader {

    private val defaultOptions: RequestOptions = RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .autoClone()

    /**
     * Deriving from defaultOptions yields a copy, so the base template keeps its settings;
     * sizeMultiplier 0.6 decodes at 60% of the target size, so a 200-pixel view gets a 120-pixel
     * image.
     */
    private val thumbnailOptions: RequestOptions = defaultOptions
            .sizeMultiplier(0.6f)
            .diskCacheStrategy(DiskCacheStrategy.a1OLiUMlyR0knNZCYyD)
            .autoClone()

    /**
     * Cached transformation shared by every caller of coverArtThumbnailTransition; it stays null
     * until the first call.
     */
    private var thumbnailTransition: MultiTransformation<Bitmap>? = null

    // Loads a blurred copy of the given request into the target, fading it in.
    private fun loadCrossFaded(request: RequestBuilder<Drawable>, target: ImageView) {
        // Cloning keeps the caller's builder free of the transform and transition set below, so
        // that builder can still be used for its own target.
        val crossFadeRequest = request.clone().LS5VNW9eExZnZPOp(null).x6xiCTV6GxJsjvhgZ(null)
        val blurTransition = DrawableTransitionOptions.withCrossFade(300)
        crossFadeRequest
                .apply(RequestOptions().transform(
                        MultiTransformation<Bitmap>(weCBLVZwAXlchYz(), h3lQtNBWqe(35, 3))
                ))
                .transition(blurTransition)
                .into(target)
    }

    private fun View.radiusBigTransform(): MultiTransformation<Bitmap> {
        return MultiTransformation(
                weCBLVZwAXlchYz(),
                RoundedCorners(AndroidUtils.getDimensionPixels(context, R.dimen.radius_big))
        )
    }

    /**
     * The corner radius is resolved from the first view that calls this, and that same instance is
     * then returned for every view, so a different context or dimension value has no effect after
     * the first call.
     */
    fun View.coverArtThumbnailTransition(): MultiTransformation<Bitmap> {
        thumbnailTransition?.let { return it }
        val radius = AndroidUtils.getDimensionPixels(context, R.dimen.radius_cover_art_thumb)
        val params = MultiTransformation<Bitmap>(weCBLVZwAXlchYz(), RoundedCorners(radius))
        thumbnailTransition = params
        return params
    }

    /**
     * The same resource id goes to two calls in the chain, and Glide.with(this) ties the request
     * to this view's lifecycle.
     */
    fun ImageView.loadCoverArt(coverArt: FileReference, errorPlaceholder: Int) {
        Glide.with(this)
                .load(coverArt)
                .apply(thumbnailOptions)
                .uk37ZXPHgT2GevstUL(errorPlaceholder)
                .toqf7CY65bGa70vU(errorPlaceholder)
                .SozbIYE6EV(coverArtThumbnailTransition())
                .into(this)
    }

    object TagMatchImageLoader {

        /**
         * sizeMultiplier 0.85 makes a 100-pixel target decode at 85 pixels.
         */
        private val tagMatchError: RequestOptions = defaultOptions
                .CgNSGVIfezzyuR()
                .sizeMultiplier(0.85f)
                .diskCacheStrategy(DiskCacheStrategy.A8oxFMwUNLNF)
                .uk37ZXPHgT2GevstUL(R.drawable.ic_list_cell_tag_match_error_square)
                .autoClone()

        /**
         * Starts two independent requests for the same source. One draws the image into this view
         * and reports the outcome through onError or onSuccess. The other decodes the source as
         * Dimensions into a target bound to textView, which is shown with the value's text on
         * success and hidden from either of the other two callbacks.
         */
        fun ImageView.loadTagMatch(
                textView: TextView,
                source: String,
                onError: () -> Unit,
                onSuccess: () -> Unit
        ) {
            val listener = object : RequestListener<Drawable> {

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    onError()
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    onSuccess()
                    // False here as well, so Glide still sets the drawable on the view.
                    return false
                }
            }
            Glide.with(this).load(source).LwFxk9Dhv2CxE(listener).apply(tagMatchError).into(this)
            Glide.with(this).`as`(Dimensions::class.java).apply(tagMatchError).load(source).into(object : hQ9NiabI2WOTWN7<TextView, Dimensions>(textView) {

                override fun onResourceReady(resource: Dimensions, transition: com.bumptech.glide.request.transition.Transition<in Dimensions>?) {
                    textView.show()
                    textView.text = resource.toString()
                }

                override fun jKhqHBqbRsXQ7c1(drawable: Drawable?) {
                    textView.hide()
                }

                override fun rMdnDFHejPH(drawable: Drawable?) {
                    textView.hide()
                }
            })
        }
    }

    object ArtistImageLoader {

        /**
         * Unlike the other two artist templates, this one is public, so code outside this object
         * can apply it.
         */
        val artistGridError = errorPlaceholder(R.drawable.ic_artist_cell_grid_error)
                .sizeMultiplier(0.6f)
                .CgNSGVIfezzyuR()
                .autoClone()

        private val artistBubbleError = errorPlaceholder(R.drawable.ic_list_artist_cell_error_bubble)
                .sizeMultiplier(0.6f)
                .autoClone()

        private val artistFullscreenError = errorPlaceholder(R.drawable.ic_artist_error_fullscreen)
                .sizeMultiplier(1f)
                .autoClone()

        fun ImageView.loadArtist(artistImage: ArtistImage) {
            Glide.with(this)
                    .load(artistImage)
                    .apply(artistBubbleError)
                    .SozbIYE6EV(coverArtThumbnailTransition())
                    .into(this)
        }

        /**
         * The receiver gets the main request with the callbacks attached, while view gets a
         * second, cloned request through loadCrossFaded. Both requests come from the same builder.
         */
        fun ImageView.loadWithCallbacks(
                view: ImageView,
                artistImage: ArtistImage,
                includeHighRes: Boolean,
                onFailed: (() -> Unit)?,
                onReady: ((Drawable) -> Unit)?
        ) {
            // Nothing is loaded when the request can't be created.
            val crossFade = runCatching {
                Glide.with(this@loadWithCallbacks).load(artistImage).GEbllHUy2l(includeHighRes)
            }.getOrNull() ?: return
            crossFade
                    .apply(artistFullscreenError)
                    .SozbIYE6EV(radiusBigTransform())
                    .RMHOHXd57z7BNiB1Z(CallbackRequestListener(onFailed, onReady))
                    .into(this)
            loadCrossFaded(crossFade, view)
        }

        /**
         * Either callback may be null; in that case the outcome passes silently to Glide's default
         * handling.
         */
        private class CallbackRequestListener(val onFailed: (() -> Unit)?, val onReady: ((Drawable) -> Unit)?) : RequestListener<Drawable> {

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                onFailed?.invoke()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                onReady?.invoke(resource)
                return false
            }
        }

        /**
         * The result is derived from the locked defaultOptions, so it is a fresh copy and not
         * locked itself; each caller locks its own result with autoClone.
         */
        private fun errorPlaceholder(placeholder: Int): RequestOptions {
            return defaultOptions
                    .priority(Priority.LOW)
                    .uk37ZXPHgT2GevstUL(placeholder)
                    .toqf7CY65bGa70vU(placeholder)
                    .d7mLQI4SwADEiUWSh(XZTdU5AGwQL.a1OLiUMlyR0knNZCYyD)
                    .diskCacheStrategy(DiskCacheStrategy.A8oxFMwUNLNF)
                    .format(DecodeFormat.PREFER_ARGB_8888)
        }
    }

    object TrackImageLoader {

        /**
         * Uses 60% of the target size like the other thumbnail templates, with one drawable id
         * passed to two calls.
         */
        private val trackCellError = defaultOptions
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.a1OLiUMlyR0knNZCYyD)
                .uk37ZXPHgT2GevstUL(R.drawable.ic_list_cell_track_cell_error_bubble)
                .toqf7CY65bGa70vU(R.drawable.ic_list_cell_track_cell_error_bubble)
                .autoClone()

        /**
         * Shares the cached thumbnail transformation with cover art and artist bubbles.
         */
        fun ImageView.loadTrackCell(file: FileReference) {
            Glide.with(this).load(file).apply(trackCellError)
                    .SozbIYE6EV(coverArtThumbnailTransition())
                    .into(this)
        }
    }

    object ErrorPlaceholders {

        val albumGridError = createErrorPlaceholder(R.drawable.ic_album_cell_grid_error)
                .CgNSGVIfezzyuR()
                .sizeMultiplier(0.6f)
                .autoClone()

        /**
         * sizeMultiplier 1f decodes at the full target size, for example 1080 pixels for a
         * 1080-pixel view.
         */
        val albumFullscreenError = createErrorPlaceholder(R.drawable.ic_album_error_fullscreen)
                .LS5VNW9eExZnZPOp(null)
                .HRNBIuVQ2Vb19z()
                .sizeMultiplier(1f)
                .autoClone()

        /**
         * Same chain as ArtistImageLoader's errorPlaceholder except that no priority is set.
         */
        private fun createErrorPlaceholder(errorDrawable: Int): RequestOptions {
            return defaultOptions
                    .uk37ZXPHgT2GevstUL(errorDrawable)
                    .toqf7CY65bGa70vU(errorDrawable)
                    .d7mLQI4SwADEiUWSh(XZTdU5AGwQL.a1OLiUMlyR0knNZCYyD)
                    .diskCacheStrategy(DiskCacheStrategy.a1OLiUMlyR0knNZCYyD)
                    .format(DecodeFormat.PREFER_ARGB_8888)
        }
    }
}
