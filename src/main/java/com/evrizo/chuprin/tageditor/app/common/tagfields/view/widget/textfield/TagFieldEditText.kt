/*
 * Material text input that acts as a TagField by drawing a label from TextLabelDrawer over its
 * normal rendering. LifecycleHelper and TextFieldStroke share one focus-change flow. Both start on
 * attach. On detach the subscription is unsubscribed and set to null, and the stroke animation is
 * cancelled, so reattaching starts fresh.
 */
package com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget.textfield

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.core.FocusChangeObservable
import app.core.LifecycleHelper
import app.core.TagField
import app.core.TextFieldStroke
import app.core.TextLabelDrawer

class TagFieldEditText(context: Context, attrs: AttributeSet) :
    TextInputEditText(context, attrs, 0), TagField {

    private val focusFlow = FocusChangeObservable(this).toFlow()
    private val decoration = TextLabelDrawer(this)
    private val attachHelper = LifecycleHelper(this, focusFlow)
    private val focusHelper = TextFieldStroke(this, focusFlow)

    fun getLabel(): String = decoration.label

    fun getParentBackgroundColor(): Int = decoration.backgroundColor

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachHelper.attach()
        focusHelper.startObserving()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachHelper.subscription?.unsubscribe()
        attachHelper.subscription = null
        focusHelper.cancelAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn after super so the label sits on top of the text.
        decoration.onDraw(canvas)
    }

    override fun setLabel(value: String) {
        decoration.label = value
        // Invalidate so the new label is drawn.
        decoration.view.invalidate()
    }

    override fun setParentBackgroundColor(value: Int) {
        // Unlike setLabel, this does not invalidate the view.
        decoration.backgroundColor = value
    }
}
