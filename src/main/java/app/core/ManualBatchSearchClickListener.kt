package app.core

import android.view.View
import app.tageditor.support.ManualBatchTagSearchAction
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment

class ManualBatchSearchClickListener(
    private val view: View,
    private val fragment: ManualBatchTagSearchFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The keyboard is hidden via the captured view first, then the back press goes to the
        // view model.
        UiUtils.hideKeyboard(view)
        ManualBatchTagSearchFragment.dispatchAction(fragment, ManualBatchTagSearchAction.BackPressed)
    }
}
