/*
 * Draws a filled circle at the shape's anchor, and a Builder keeps its radius with a view or rect
 * anchor.
 */
package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View

class CircleShape(
    rect: RectF,
    anchor: PointF,
    val radius: Float
) : Shape(rect, anchor) {
    override fun draw(canvas: Canvas, paint: Paint, value: Float) {
        // The radius is scaled by value, so 0.5 draws a circle half the given radius.
        canvas.drawCircle(anchor.x, anchor.y, radius * value, paint)
    }

    class Builder : Anchor<CircleShape> {
        val radius: Float

        constructor(anchorView: View, radius: Float) : super(anchorView) {
            this.radius = radius
        }

        constructor(anchorRect: RectF, radius: Float) : super(anchorRect) {
            this.radius = radius
        }
    }
}
