/*
 * Draws an outlined background on a TextView with a stroke that is thicker while the view has
 * focus. updateStroke runs once at construction. After startObserving it runs again for every
 * event of the focus stream. cancelAnimation disposes that subscription.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import com.evrizo.chuprin.tageditor.R

internal class TextFieldStroke(
        private val textView: TextView,
        private val focusedSubject: EventStream<Boolean>
) {

    /**
     * The widths are 2 dp and 1 dp in pixels; with a density of 3 they come to 6 px and 3 px.
     */
    private val focusedStrokeWidth = context.resources.displayMetrics.density * 2F
    private val unfocusedStrokeWidth = context.resources.displayMetrics.density * 1F
    private var focusAnimator: StreamSubscription? = null
    private val context: Context
        get() = textView.context

    init {
        updateStroke()
    }

    fun cancelAnimation() {
        focusAnimator?.dispose()
        focusAnimator = null
    }

    fun updateStroke() {
        val widthPx = if (textView.isFocused) focusedStrokeWidth else unfocusedStrokeWidth

        val current = textView.background

        // Any other background is replaced by a new stroke drawable. An existing one only has its
        // width changed, and only when the width differs.
        if (current !is StrokeDrawable) {
            textView.background = StrokeDrawable().apply {
                cornerRadius = AndroidUtils.dpToPx(context, 4)
                fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
                setStroke(widthPx, ColorResolver.getColor(context, R.color.color_outline_stroke))
            }
        } else if (current.strokeWidth != widthPx) {
            current.strokeWidth = widthPx
        }
    }

    fun startObserving() {
        focusAnimator = focusedSubject.subscribe({ updateStroke() }, ErrorLogger::d)
    }

}
