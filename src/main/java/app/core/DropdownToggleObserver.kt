/*
 * Reacts to state changes of the controller's dropdown view. With an adapter set, a false state
 * hides the dropdown and disarms it. Without an adapter, any simple items are cleared.
 */
package app.core

import com.google.android.material.textfield.MaterialAutoCompleteTextView

class DropdownToggleObserver<T>(
        private val controller: Controller
) : Consumer2 {
    override fun onStateChanged(p1: Boolean) {
        val dropdown = controller.view as MaterialAutoCompleteTextView
        if (dropdown.getAdapter() != null) {
            if (!p1) {
                controller.setDropdownVisible(false)
                controller.dropdownArmed = false
            }
        } else if (UiUtils.getSimpleItems(dropdown) != null) {
            UiUtils.setSimpleItems(dropdown, null)
        }
    }
}
