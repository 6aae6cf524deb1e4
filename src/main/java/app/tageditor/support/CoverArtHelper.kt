package app.tageditor.support

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

/**
 * Opens a screen's cover art full screen: the screen's view model ([Owner]) is asked for it, and
 * answers with an [Action] that the screen hands back to [handleCoverArtAction].
 */
class CoverArtHelper {

    /**
     * A view model whose screen shows a cover art.
     */
    interface Owner {
        /**
         * Asks for the cover art to be shown full screen; [image] is what the screen shows now.
         */
        fun onFullScreenRequested(image: Any?)
    }

    sealed class Action {
        class OpenFullScreen(val image: Any?) : Action()
    }

    private var source: ImageView? = null

    fun openFullScreen(view: ImageView, owner: Owner) {
        source = view
        owner.onFullScreenRequested(view.tag)
    }

    /**
     * Shows the cover art the action names, as drawn by the view it was opened from, over the
     * whole window; a tap closes it.
     */
    fun handleCoverArtAction(fragment: Fragment, action: Action) {
        when (action) {
            is Action.OpenFullScreen -> {
                val drawable = source?.drawable ?: return
                val dialog = Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                val image = AppCompatImageView(fragment.requireContext()).apply {
                    setImageDrawable(drawable.constantState?.newDrawable() ?: drawable)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setOnClickListener { dialog.dismiss() }
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
                dialog.setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                dialog.show()
            }
        }
    }

    companion object {
        private const val DOUBLE_CLICK_DELAY_MS = 500L

        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Ignores further clicks on [view] for a moment, so a double tap does not act twice.
         */
        @JvmStatic
        fun preventDoubleClick(view: View) {
            view.isEnabled = false
            view.postDelayed({ view.isEnabled = true }, DOUBLE_CLICK_DELAY_MS)
        }
    }
}
