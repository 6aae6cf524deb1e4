/*
 * Clips an image view to a rounded rectangle by giving it an outline provider and turning on
 * outline clipping; the corner radius is fixed when the view is built.
 */
package com.evrizo.chuprin.tageditor.app.common.view.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * The big cover art of a screen, with rounded corners.
 */
class RoundedBigCoverArtImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        // 8 dp in pixels, for example 24 px at density 3.0.
        val radius = 8 * resources.displayMetrics.density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline takes the view's current width and height, so the rounded rectangle
                // follows the view's size.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without this the outline shapes only the shadow and the image is not clipped.
        clipToOutline = true
    }
}
