/*
 * Draws a rectangle the size of the bounding box, scaled and centred on the anchor; Factory builds
 * anchors from a RectF or a View.
 */
package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View

class RectHighlight(
    boundingBox: RectF,
    anchor: PointF,
    params: ShadowParams
) : Shape(boundingBox, anchor) {

    override fun draw(canvas: Canvas, paint: Paint, scale: Float) {
        // A 100×40 box at scale 2 gives hw 100 and hh 40, so the rectangle is 200×80.
        val hw = bounds.width() / 2f * scale
        val hh = bounds.height() / 2f * scale
        val cx = anchor.x
        val cy = anchor.y
        canvas.drawRect(RectF(cx - hw, cy - hh, cx + hw, cy + hh), paint)
    }

    class Factory : Shape.Anchor<RectHighlight> {
        constructor(bounds: RectF) : super(bounds)

        constructor(view: View) : super(view)
    }
}
