package app.tageditor.support

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView

/**
 * The home screen's backdrop: [backIcon] slides [contentCard] down to reveal [backdrop] behind it
 * and back up; [scrim] covers the content while the backdrop is open, and a tap on it closes it.
 */
class ViewModelHolder(
        private val scrim: FrameLayout,
        private val contentCard: MaterialCardView,
        private val backdrop: View,
        private val backIcon: AppCompatImageView,
        opened: Boolean
) {

    var backdropOpened: Boolean = opened
        private set

    init {
        backIcon.setOnClickListener { if (backdropOpened) close(null) else open() }
        scrim.setOnClickListener { close(null) }
        if (opened) {
            // The backdrop's height is known only after layout.
            backdrop.post { open() }
        }
    }

    fun open() {
        backdropOpened = true
        scrim.visibility = View.VISIBLE
        backIcon.animate().rotation(ROTATION_OPENED).setDuration(DURATION_MS).start()
        contentCard.animate().translationY(backdrop.height.toFloat()).setDuration(DURATION_MS).start()
    }

    /**
     * Slides the content back up; [endAction] runs once it is in place.
     */
    fun close(endAction: Runnable?) {
        backdropOpened = false
        scrim.visibility = View.GONE
        backIcon.animate().rotation(0f).setDuration(DURATION_MS).start()
        contentCard.animate().translationY(0f).setDuration(DURATION_MS).withEndAction(endAction).start()
    }

    private companion object {
        const val DURATION_MS = 250L
        const val ROTATION_OPENED = 90f
    }
}
