/*
 * Click handler that hides the keyboard for the given view, then dispatches a cancel-search action
 * to the manual batch tag search fragment.
 */
package app.core

import android.view.View
import app.tageditor.support.ManualBatchTagSearchAction
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment

class FragmentClickListener(val view: View, val fragment: ManualBatchTagSearchFragment) : View.OnClickListener {

    override fun onClick(it: View) {
        // Hides the keyboard before asking to cancel the search.
        UiUtils.hideKeyboard(view)
        ManualBatchTagSearchFragment.dispatchAction(fragment, ManualBatchTagSearchAction.CancelSearchClicked)
    }
}
