package app.tageditor.support

import android.view.View

/**
 * Small view effects shared by the screens.
 */
object ViewHelper {

    /** Plays a short press-and-release scale on a clicked view. */
    fun animateClick(view: View) {
        view.animate().cancel()
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(CLICK_DURATION_MS)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(CLICK_DURATION_MS).start() }
            .start()
    }

    /** Hides [view], keeping its room in the layout. */
    fun hide(view: View) {
        view.visibility = View.INVISIBLE
    }

    fun makeGone(view: View) {
        view.visibility = View.GONE
    }

    fun makeVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    private const val CLICK_DURATION_MS = 80L
}
