package app.core

import com.google.android.material.textfield.MaterialAutoCompleteTextView

/**
 * Syncs the holder's popup state with its dropdown view whenever a value is received.
 */
class DropdownStateListener<T>(
    val holder: Controller
) : Consumer2<DropdownValue> {

    override fun onChanged(t: DropdownValue) {
        // Throws ClassCastException when holder.view is not a MaterialAutoCompleteTextView.
        val dropdownView = holder.view as MaterialAutoCompleteTextView
        if (dropdownView.adapter != null) {
            val isPopupShowing = dropdownView.isPopupShowing
            // The icon and popupShowing both come from the same single read of isPopupShowing.
            holder.updateEndIconChecked(isPopupShowing)
            holder.popupShowing = isPopupShowing
        } else if (dropdownView.navHostAttr != null) {
            dropdownView.navHostAttr = null
        }
    }
}
