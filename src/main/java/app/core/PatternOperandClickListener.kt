/*
 * On click, hides the keyboard through the stored view and submits an empty operand to the
 * dialog's view-model commands.
 */
package app.core

import android.view.View

class PatternOperandClickListener(
    val view: View,
    val presenter: RenamingPatternCreationDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        UiUtils.hideKeyboard(this.view)
        presenter.viewModel.commands.submit(Operand.Empty)
    }
}
