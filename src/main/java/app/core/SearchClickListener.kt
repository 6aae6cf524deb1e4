/*
 * Handles a click on the manual batch tag search screen by hiding the keyboard for the given view,
 * then sending SaveClicked to the fragment.
 */
package app.core

import android.view.View
import app.tageditor.support.ManualBatchTagSearchAction
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment

class SearchClickListener constructor(val view: View, val fragment: ManualBatchTagSearchFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        hideKeyboard(view)
        ManualBatchTagSearchFragment.dispatchAction(fragment, ManualBatchTagSearchAction.SaveClicked)
    }
}
