/*
 * Forwards a dialog button click to the settings fragment's confirm handler with the action's two
 * values, ignoring which button was pressed.
 */
package app.core

import android.content.DialogInterface
import com.evrizo.chuprin.tageditor.app.settings.view.SettingsFragment

class SettingsClickListener(val fragment: SettingsFragment, val action: DialogAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
        // The action must be a ConfirmAction, and any other DialogAction throws ClassCastException
        // on click.
        fragment.handleConfirm(
            (action as ConfirmAction).first,
            (action as ConfirmAction).second
        )
    }

}
