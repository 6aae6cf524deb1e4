/*
 * Dialog click handler that deletes the given items through the owner's view model; the pressed
 * button is ignored.
 */
package app.core

import android.content.DialogInterface

internal class BatchDeleteClickListener(
    private val owner: BatchOperationNavigator<*>,
    private val items: List<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.viewModel.deleteItems(items)
    }

}
