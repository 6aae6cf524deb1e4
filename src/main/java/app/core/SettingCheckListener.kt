/*
 * Forwards a switch toggle to the setting view's click callback. When a nav host resolves from the
 * view's host attribute, it also flips the switch back.
 */
package app.core

import android.widget.CompoundButton

import com.evrizo.chuprin.tageditor.app.settings.view.widget.SettingPreferenceView

class SettingCheckListener(val view: SettingPreferenceView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // A change made while the marker tag is set is this listener's own revert, so it is
        // skipped.
        if (compoundButton.tag != VIEW_TAG_IGNORE_CHANGES) {
            val onClickListener = view.onClickListener
            onClickListener?.invoke()
            // Reverts the toggle; the tag keeps this listener from handling the reverted change
            if (UiUtils.navHostAttr(view.hostAttr) != null) {
                compoundButton.tag = VIEW_TAG_IGNORE_CHANGES
                val isActChecked = compoundButton.isChecked
                compoundButton.isChecked = !isActChecked
                // Clearing the tag lets the next user toggle reach the callback again.
                compoundButton.tag = null
            }
        }
    }


    companion object {
        private const val VIEW_TAG_IGNORE_CHANGES = "VIEW_TAG_IGNORE_CHANGES"
    }
}
