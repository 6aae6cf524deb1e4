/*
 * On a click, hides the keyboard for the held view, then submits the presenter's search.
 */
package app.core

import android.view.View

class ClickHandler2(
    val view: View,
    val presenter: TagMatchesSearchParamsDialogFragment
) : View.OnClickListener {
    override fun onClick(clicked: View) {
        UiUtils.hideKeyboard(view)
        TagMatchesSearchParamsDialogFragment.submitSearch(presenter)
    }
}
