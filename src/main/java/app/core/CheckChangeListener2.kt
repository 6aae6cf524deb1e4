/*
 * Forwards checkbox changes to the delegate as item clicks, unless the button is tagged to have
 * its changes ignored.
 */
package app.core

import android.widget.CompoundButton

class CheckChangeListener2(
    val owner: CellViewHolder,
    val callback: SettingsAndTagFieldDelegate
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Tagging the button with this string before setting its state programmatically keeps that
        // change from reaching the callback.
        if (buttonView.tag != "VIEW_TAG_IGNORE_CHANGES") {
            callback.onItemClick(owner.item)
        }
    }
}
