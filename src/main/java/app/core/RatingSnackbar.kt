/*
 * Serves as a custom snackbar content view. It inflates a layout that holds a neutral, a positive
 * and a negative button. Each button gets its own listener object, built from that button and this
 * view. Fade-in and fade-out come from the ContentViewCallback hooks, which run alpha animations
 * using the delay and duration they are given.
 */
package app.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.ContentViewCallback
import com.evrizo.chuprin.tageditor.R

class RatingSnackbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), ContentViewCallback {

    override fun animateContentIn(startDelay: Int, duration: Int) {
        // Resets alpha before animating, so the fade always runs over the full 0-to-1 range
        // whatever the current opacity.
        alpha = 0f
        animate()
            .alpha(1f)
            .setDuration(duration.toLong())
            .setStartDelay(startDelay.toLong())
            .start()
    }

    override fun animateContentOut(startDelay: Int, duration: Int) {
        // Same as the fade-in, but reversed: opacity starts at fully visible and ends at 0.
        alpha = 1f
        animate()
            .alpha(0f)
            .setDuration(duration.toLong())
            .setStartDelay(startDelay.toLong())
            .start()
    }

    /**
     * Nullable callbacks, and null by default; they stay unset until a caller assigns them.
     */
    var onPositiveButtonClick: (() -> Unit)? = null
    var onNegativeButtonClick: (() -> Unit)? = null
    var onNeutralButtonClick: (() -> Unit)? = null

    init {
        // Inflating with this view as the root attaches the layout's children directly under this
        // FrameLayout.
        val view: View = inflate(context, R.layout.view_rating_snackbar, this)

        val cancelButton = view.findViewById<MaterialButton>(R.id.neutralButton)
        cancelButton.setOnClickListener(NeutralButtonClickListener(cancelButton, this))

        val proceedButton = view.findViewById<MaterialButton>(R.id.positiveButton)
        proceedButton.setOnClickListener(ConfirmClickListener(proceedButton, this))

        val leaveButton = view.findViewById<MaterialButton>(R.id.negativeButton)
        leaveButton.setOnClickListener(NegativeButtonClickListener(leaveButton, this))

        // Padding is 8 dp on the left, top and right, and 16 dp at the bottom, each converted to
        // pixels for the current display.
        setPadding(
            AndroidUtils.dpToPx(context, 8),
            AndroidUtils.dpToPx(context, 8),
            AndroidUtils.dpToPx(context, 8),
            AndroidUtils.dpToPx(context, 16)
        )

        // Turning off both clipping flags lets children draw outside their bounds and into the
        // padding area.
        clipChildren = false
        clipToPadding = false
    }
}
