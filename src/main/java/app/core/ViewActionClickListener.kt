package app.core

import android.view.View

class ViewActionClickListener(
    private val view: View,
    private val target: ExtractingTagsFromFilenameFragment2,
) : View.OnClickListener {

    /**
     * Hides the soft keyboard for the stored view before applying the pattern in the target
     * fragment.
     */
    override fun onClick(v: View) {
        UiUtils.hideKeyboard(view)
        target.applyPattern()
    }
}
