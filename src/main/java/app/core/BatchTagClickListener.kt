/*
 * Click handler that hides the keyboard for the given view, then sets the fragment's selection to
 * AppState.Selection.ALL.
 */
package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment

class BatchTagClickListener(
    private val view: View,
    private val fragment: BatchTagEditingFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        UiUtils.hideKeyboard(view)
        fragment.setSelection(AppState.Selection.ALL)
    }

}
