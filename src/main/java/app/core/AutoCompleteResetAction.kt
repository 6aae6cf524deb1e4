/*
 * When run, this checks the controller's autocomplete view. If the view has an adapter, it marks
 * the controller pending, records the current time and calls updateState(false). If it has no
 * adapter, it clears the adapter only when navHostAttr() is non-null.
 */
package app.core

import com.google.android.material.textfield.MaterialAutoCompleteTextView

class AutoCompleteResetAction(val holder: Controller) : Callable<Unit> {
    override fun invoke() {
        if ((holder.view as MaterialAutoCompleteTextView).adapter != null) {
            holder.pending = true
            holder.lastTime = System.currentTimeMillis()
            holder.updateState(false)
        } else {
            if ((holder.view as MaterialAutoCompleteTextView).navHostAttr() != null) {
                UiUtils.setAdapter(holder.view as MaterialAutoCompleteTextView, null)
            }
        }
    }
}
