package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment

class FragmentClickListener(val view: View, val fragment: ManualBatchTagSearchFragment) : View.OnClickListener {

    override fun onClick(it: View) {
        // Hides the keyboard before switching the fragment into the loading state.
        UiUtils.hideKeyboard(view)
        ManualBatchTagSearchFragment.applyState(fragment, ViewState.Loading)
    }
}
