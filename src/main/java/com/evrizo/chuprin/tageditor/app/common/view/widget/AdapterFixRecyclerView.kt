/*
 * RecyclerView that turns off touch splitting in both constructors and, on each attach to a
 * window, registers a one-shot listener that clears its adapter at the next detach.
 */
package com.evrizo.chuprin.tageditor.app.common.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that clears its adapter once it is detached from the window.
 */
open class AdapterFixRecyclerView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        // Touch events are not split across child views, so a second pointer stays with the first
        // touched view.
        this.isMotionEventSplittingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
                attrs,
                defStyle
        ) {
        this.isMotionEventSplittingEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new listener is added on every attach.
        this.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { /* nothing */
            }

            override fun onViewDetachedFromWindow(v: View) {
                this@AdapterFixRecyclerView.adapter = null
                // It removes itself, so repeated attach cycles leave no stale listeners.
                v.removeOnAttachStateChangeListener(this)
            }
        })
    }
}
