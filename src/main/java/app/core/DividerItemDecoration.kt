/*
 * Draws a divider drawable along the bottom edge of each visible RecyclerView row whose layout
 * position the matcher accepts. Each divider is inset from the row's left edge, follows the row's
 * vertical translation and fades with the row's alpha, so it stays attached to rows while they
 * animate.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import kotlin.math.roundToInt

internal class DividerItemDecoration(
   context: Context,
   private val matcher: IdMatcher,
   @DrawableRes dividerRes: Int = R.drawable.bg_list_cell_divider,
   insetDp: Int = 16
) : RecyclerView.ItemDecoration() {
   private val divider = requireNotNull(ContextCompat.getDrawable(context, dividerRes))
   /**
    * Inset in pixels from dp, truncated: 16 dp at density 2.0 gives 32 px, at 1.5 gives 24 px.
    */
   private val dividerInset = (insetDp * context.resources.displayMetrics.density).toInt()
   private val bounds = Rect()
   override fun onDraw(canvas: Canvas, view: RecyclerView, layout: RecyclerView.State) {
      val count = view.getChildCount()
      for (i in 0 until count) {
         val child = view.getChildAt(i)
         val position = view.getChildViewHolder(child)?.layoutPosition ?: RecyclerView.NO_POSITION
         if (position != RecyclerView.NO_POSITION && matcher.accepts(position)) {
            view.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY moves the divider with a row that is sliding during an item
            // animation.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider.getIntrinsicHeight()
            divider.setBounds(child.left + dividerInset, top, child.right, bottom)
            // Maps view alpha 0..1 to drawable alpha 0..255, e.g. 0.5 gives 127.5, rounded to 128.
            divider.setAlpha((255f * child.alpha).roundToInt())
            divider.draw(canvas)
         }
      }
   }
}
