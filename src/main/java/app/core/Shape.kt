/*
 * Defines shapes drawn on a canvas from bounds and a center point. Anchor objects hold the region
 * a shape is placed around, built from a rectangle or from a view's place in its window.
 */
package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View

abstract class Shape(val bounds: RectF, val center: PointF) {
    abstract fun draw(canvas: Canvas, paint: Paint, dimen: Float)

    abstract class Anchor<T : Shape> {
        val bounds: RectF
        val center: PointF

        constructor(bounds: RectF) {
            this.bounds = bounds
            // The center is the midpoint, so bounds 10,20 to 30,60 give 20,40.
            center = PointF(
                bounds.left + bounds.width() / 2, bounds.top + bounds.height() / 2
            )
        }

        constructor(view: View) {
            val location = IntArray(2)
            // These are window coordinates, so bounds line up with drawing in that window.
            view.getLocationInWindow(location)
            bounds = RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + view.width).toFloat(),
                (location[1] + view.height).toFloat()
            )
            center = PointF(
                (location[0] + view.width / 2).toFloat(),
                (location[1] + view.height / 2).toFloat()
            )
        }
    }
}
