/*
 * Moves the edit button above the system bottom inset while keeping its layout margin.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

internal class BottomInsetsListener(private val bottomMargin: Int) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        fun View.setBottomMargin(bottomMargin: Int) {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.bottomMargin = bottomMargin
                layoutParams = this
            }
        }

        // For example, a layout margin of 16 and a system inset of 48 give a bottom margin of 64;
        // the insets are returned unchanged for other listeners.
        view.setBottomMargin(windowInsets.systemWindowInsetBottom + bottomMargin)

        return windowInsets
    }
}
