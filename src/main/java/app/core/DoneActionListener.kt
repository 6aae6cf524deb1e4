/*
 * Handles the keyboard's Done action in the pattern dialog. When the dialog's positive button is
 * enabled, it sends an AddItem event to the dialog's view model.
 */
package app.core

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.evrizo.chuprin.tageditor.R

internal class DoneActionListener(defaultIndex: Int,
                                  val dialogView: View,
                                  val presenter: RenamingPatternCreationDialog)
    : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            var positiveButton = dialogView.findViewById<MaterialButton>(R.id.positiveButton)
            if (positiveButton.isEnabled) {
                presenter.viewModel.changePatternCommand.send(PatternDialogEvent.AddItem)
            }
            // Returns true for Done even when the button is disabled, so Done never gets any other
            // handling. Other actions return false.
            return true
        }
        return false
    }
}
