/*
 * On any dialog click, whatever the button index, dispatches a ShowDialog event carrying the
 * entry's dialog to the presenter.
 */
package app.core

import android.content.DialogInterface

class DialogClickListener(
        val presenter: BatchRenamingFragment2,
        val item: Navigation.Route.NavKey.Entry,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        BatchRenamingFragment2.dispatchEvent(presenter, UiEvent2.ShowDialog(item.dialog))
    }
}
