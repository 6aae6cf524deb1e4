package app.tageditor.support

import android.view.View
import android.widget.FrameLayout

/**
 * The frame over a screen's top bar that marks the selection mode: shown while the selection is
 * on. With [overlay] it covers the bar, else it pushes the content below it.
 */
class CabContainer(val overlay: Boolean, val container: FrameLayout) {

    fun show() {
        container.visibility = View.VISIBLE
        if (overlay) container.bringToFront()
    }

    fun hide() {
        container.visibility = View.GONE
    }
}
