/*
 * A click handler that hides the soft keyboard and then sends the batch-tag fragment the default
 * app state.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment

class FragmentClickListener2(
    val view: View,
    val fragment: BatchTagEditingFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // This uses the view stored at construction, not the view that was clicked.
        UiUtils.hideKeyboard(this.view)
        BatchTagEditingFragment.handleAction(this.fragment, AppState.Default.value)
    }
}
