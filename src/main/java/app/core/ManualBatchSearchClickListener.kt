package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment

class ManualBatchSearchClickListener(
    private val view: View,
    private val fragment: ManualBatchTagSearchFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The keyboard is hidden via the captured view first, then navigation starts with
        // ViewState.Empty.
        UiUtils.hideKeyboard(view)
        ManualBatchTagSearchFragment.navigate(fragment, ViewState.Empty)
    }
}
