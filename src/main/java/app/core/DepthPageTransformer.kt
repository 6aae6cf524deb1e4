/*
 * Shifts each ViewPager2 page against its offset by translationFactor and shrinks its height by a
 * quarter for each page of offset; at position 1 the scale is 0.75.
 */
package app.core

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class DepthPageTransformer(val translationFactor: Float) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -translationFactor * position
        page.scaleY = 1 - abs(position) * 0.25f
    }
}
