/*
 * Material auto-complete text field used as a drop-down TagField, with the same label drawing and
 * focus stroke as the other text fields. It adds DropDownTextViewHelper, which shares the focus
 * flow. On attach it subscribes DropdownStateListener to focus changes and DropdownToggleObserver
 * to text changes, stores both subscriptions in the helper, and links a DismissAction to the
 * popup's dismiss listener. Detach undoes each of these steps, so attach and detach must stay
 * paired.
 */
package com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget.textfield

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.Filterable
import android.widget.ListAdapter
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import app.core.DismissAction
import app.core.DismissListener
import app.core.DropDownTextViewHelper
import app.core.DropdownStateListener
import app.core.DropdownToggleObserver
import app.core.FocusChangeObservable
import app.core.SubscribeDefaults
import app.core.TagField
import app.core.TextChangeObservable
import app.core.TextFieldStroke
import app.core.TextLabelDrawer
import app.core.UiUtils

class DropDownTagFieldTextView(context: Context, attrs: AttributeSet) :
    MaterialAutoCompleteTextView(context, attrs, 0), TagField {

    private val focusFlow = FocusChangeObservable(this).toFlow()
    private val decoration = TextLabelDrawer(this)
    private val focusHelper = TextFieldStroke(this, focusFlow)
    /**
     * Shares focusFlow with focusHelper, so stroke and drop-down react to the same focus events.
     */
    private val dropDownHelper = DropDownTextViewHelper(this, focusFlow)

    fun getLabel(): String = decoration.label

    fun getParentBackgroundColor(): Int = decoration.backgroundColor

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        focusHelper.startObserving()
        val helper = dropDownHelper
        // Subscriptions are collected on the helper so onDetachedFromWindow can clear them with
        // one call.
        helper.subscriptions.add(
            helper.focusChanges.subscribe(
                DropdownStateListener(helper),
                SubscribeDefaults.ON_ERROR,
                SubscribeDefaults.ON_COMPLETE,
                SubscribeDefaults.ON_SUBSCRIBE,
            )
        )
        helper.subscriptions.add(
            TextChangeObservable(helper.textView).subscribe(
                DropdownToggleObserver(helper),
                SubscribeDefaults.ON_ERROR,
                SubscribeDefaults.ON_COMPLETE,
                SubscribeDefaults.ON_SUBSCRIBE,
            )
        )
        // The action is kept on the helper as well as wrapped in the listener; detach clears both.
        val dismissAction = DismissAction(helper)
        helper.dismissAction = dismissAction
        (helper.textView as MaterialAutoCompleteTextView).setOnDismissListener(DismissListener(dismissAction))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        focusHelper.cancelAnimation()
        val helper = dropDownHelper
        helper.subscriptions.clear()
        (helper.textView as MaterialAutoCompleteTextView).setOnDismissListener(null)
        helper.dismissAction = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        decoration.onDraw(canvas)
    }

    override fun <T> setAdapter(adapter: T?) where T : ListAdapter?, T : Filterable? {
        super.setAdapter(adapter)
        // Runs after super so the helper refreshes the drop-down for the adapter just set.
        dropDownHelper.updateDropdown(false)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Icon alpha 255 is fully opaque; 135 of 255 (about 53%) dims it when disabled. If no icon
        // is found, nothing changes.
        UiUtils.getDropDownIcon(dropDownHelper.textView)?.alpha = if (enabled) 255 else 135
    }

    override fun setLabel(value: String) {
        decoration.label = value
        // Invalidate so the new label is drawn.
        decoration.view.invalidate()
    }

    override fun setParentBackgroundColor(value: Int) {
        decoration.backgroundColor = value
    }
}
