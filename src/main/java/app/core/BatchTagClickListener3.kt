/*
 * Hides the soft keyboard for the stored view rather than the clicked one, then sends the default
 * action to the batch tag editing fragment.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment

class BatchTagClickListener3(
    val view: View,
    val fragment: BatchTagEditingFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        UiUtils.hideKeyboard(view)
        fragment.handleAction(AppState.Action.DEFAULT)
    }
}
