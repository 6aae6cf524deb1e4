/*
 * Makes a blurred cover art layout clear the status bar by applying the top system window inset
 * three ways: as the toolbar's top margin, as the spacer's height and, with the toolbar height
 * added, as the image's top margin. The insets are returned unconsumed.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.BlurredCoverArtLayout

class BlurredCoverArtInsetsListener(@JvmField val layout: BlurredCoverArtLayout) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val toolbar = this.layout.toolbar
        val toolbarParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        toolbarParams.topMargin = insets.systemWindowInsetTop
        // Assigning the params back makes the view request a new layout; changing the fields alone
        // would not.
        toolbar.layoutParams = toolbarParams

        val spacer = this.layout.statusBarSpacer
        val spacerParams = spacer.layoutParams as ViewGroup.LayoutParams
        spacerParams.height = insets.systemWindowInsetTop
        spacer.layoutParams = spacerParams
        val toolbarHeight = AndroidUtils.getDimensionPixels(this.layout.getContext(), R.dimen.size_toolbar_height)
        val imageView = this.layout.imageView
        val imageParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a 24 px inset and a 56 px toolbar give the image an 80 px top margin, just
        // below the toolbar.
        imageParams.topMargin = insets.systemWindowInsetTop + toolbarHeight
        imageView.layoutParams = imageParams

        return insets
    }
}
