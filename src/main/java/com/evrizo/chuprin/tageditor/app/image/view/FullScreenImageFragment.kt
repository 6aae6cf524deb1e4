/*
 * Shows one image full screen with Glide. onCreate sets up the fragment arguments and args reads
 * them lazily on first use. onViewCreated wires the close and retry views, then calls showContent,
 * which shows the progress bar, starts the load into the image view and reacts through a
 * RequestListener: success hides the progress, and failure hides it and makes the retry view
 * visible.
 */
package com.evrizo.chuprin.tageditor.app.image.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.tageditor.support.BaseFragment
import app.tageditor.support.FullScreenImageArgs
import app.tageditor.support.ViewHelper
import app.tageditor.support.initFragmentArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evrizo.chuprin.tageditor.R

/**
 * Shows an image (a cover art) over the whole screen; its argument is a [FullScreenImageArgs]
 * under "<class name>_FRAGMENT_ARG_KEY". A progress bar shows while the image loads, a failed load
 * offers a retry, and the close button goes back.
 */
class FullScreenImageFragment : BaseFragment(R.layout.fragment_full_screen_image) {

    /**
     * Lazy, so the arguments are read only when showContent first needs the image, after onCreate
     * has run initFragmentArgs.
     */
    private val args: FullScreenImageArgs by lazy(LazyThreadSafetyMode.NONE) {
        FragmentArgumentProvider(this, this).invoke() as FullScreenImageArgs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so the arguments are in place by the time showContent reads
        // args.
        initFragmentArgs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.closeImageView).setOnClickListener { navigateBack() }
        val retryView = view.findViewById<View>(R.id.retryTextView)
        // The retry listener is wired once here; showContent does not touch it, so later loads
        // reuse it.
        retryView.setOnClickListener(FullScreenClickListener(retryView, this))
        // Starts the first load once the views exist; showContent calls requireView, which throws
        // before then.
        showContent()
    }

    /**
     * Loads the image, with the progress bar shown until it is drawn or has failed.
     */
    fun showContent() {
        val view = requireView()
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val retryView = view.findViewById<View>(R.id.retryTextView)
        val hideProgress = HideProgressAction(progressBar)
        val hideProgressOnFailure = HideProgressCallback(progressBar)
        ShowProgressAction(progressBar).invoke()
        Glide.with(this).load(args.image)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                ): Boolean {
                    // Failure also hides the progress, so the spinner does not stay over the retry
                    // text.
                    hideProgressOnFailure()
                    ViewHelper.makeVisible(retryView)
                    // Returning false lets Glide continue its usual failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    hideProgress()
                    // Returning false lets Glide set the drawable into the image view; true would
                    // mean the listener had done so itself.
                    return false
                }
            })
            .into(view.findViewById<ImageView>(R.id.fullScreenImageView))
    }
}
