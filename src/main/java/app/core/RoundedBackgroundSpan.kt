/*
 * Draws a text range over a filled rounded rectangle, with its own text and background colors.
 * getSize reserves the range's measured width and copies the paint's font metrics into the
 * layout's metrics. draw then fills a rectangle of that same width from the line's top to its
 * bottom, and draws the text on the baseline over it.
 */
package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class RoundedBackgroundSpan(
    private val textColor: Int,
    private val cornerRadius: Int,
    private val backgroundColor: Int
) :
    ReplacementSpan() {
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int,
        bottom: Int, paint: Paint
    ) {
        // Uses the same measurement as getSize, so the box matches the reserved space; a range
        // measuring 42.6 px gets 43 px reserved and a 42.6 px box.
        val textWidth = paint.measureText(text, start, end)
        val rect =
            RectF(x, top.toFloat(), x + textWidth, bottom.toFloat())
        // One paint draws both the box and the text, so its color is switched between the two
        // calls.
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: FontMetricsInt?
    ): Int {
        val metrics = paint.fontMetrics
        // When the layout asks for metrics, the paint's values are copied in, truncated to int, so
        // the line keeps the text's own height; a null fm skips this.
        fm?.let {
            fm.ascent = metrics.ascent.toInt()
            fm.bottom = metrics.bottom.toInt()
            fm.descent = metrics.descent.toInt()
            fm.leading = metrics.leading.toInt()
            fm.top = metrics.top.toInt()
        }
        return paint.measureText(text, start, end).roundToInt()
    }
}
