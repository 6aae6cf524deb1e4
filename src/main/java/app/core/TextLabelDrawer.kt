/*
 * Draws a small label at the top left of a TextView, over a strip filled with the parent's
 * background color. The host view must call onDraw while it draws. setLabel stores the text and
 * redraws. The label color follows the view's focus, and the background color only takes effect at
 * the next draw.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView
import com.evrizo.chuprin.tageditor.R

class TextLabelDrawer(
    private val textView: TextView,
    val padding: Int = 8
) : TagField3 {
    private var label: String = ""
    private var backgroundColor = Color.WHITE

    private val bgPaint = Paint()
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        // Sets 12sp in pixels using the display metrics, so the label follows the user's font
        // scale.
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12f,
            context.resources.displayMetrics
        )
    }
    /**
     * These use the context getter declared below; that works because it only reads textView,
     * which is set first.
     */
    private val accentColor = AndroidUtils.getColorAttr(context, R.attr.colorAccent)
    private val secondaryColor = AndroidUtils.getColorAttr(context, android.R.attr.textColorSecondary)
    private val baseline = AndroidUtils.dpToPx(context, 4).toFloat()
    private val labelPadding = AndroidUtils.dpToPx(context, 2)

    init {
        // Lets the view run its draw pass so the label gets painted.
        textView.setWillNotDraw(false)
    }

    private val context: Context
        get() = textView.context

    /**
     * Draws the label at the top of the text view over a strip filled with the parent background color.
     */
    fun onDraw(canvas: Canvas) {
        // An empty label draws nothing, not even the background strip.
        if (label.isEmpty()) return
        val left = padding.toFloat()

        bgPaint.color = backgroundColor
        // The strip runs from labelPadding left of the text to labelPadding past its measured
        // width, and from the top down to the baseline. For example, with padding 8, labelPadding
        // 2 px and text 40 px wide, it spans x 6 to 50.
        canvas.drawRect(
            left - labelPadding,
            0f,
            left + textPaint.measureText(label) + labelPadding,
            baseline,
            bgPaint
        )
        // Accent color while focused, secondary text color otherwise.
        textPaint.color = if (textView.isFocused) accentColor else secondaryColor
        canvas.drawText(label, left, baseline, textPaint)
    }

    /**
     * Sets the label text and redraws the view.
     */
    override fun setLabel(label: String) {
        this.label = label
        textView.invalidate()
    }

    /**
     * Sets the color drawn behind the label.
     */
    override fun setParentBackgroundColor(color: Int) {
        // No invalidate here, so the new color shows at the next redraw.
        backgroundColor = color
    }
}
