/*
 * Click handler that hides the keyboard under rootView, then sends ShowHelp to the fragment view
 * model's intents. A null rootView throws before any intent is sent.
 */
package app.core

import android.view.View

class OnCellClickListener(
    rootView: View?,
    callback: ExtractingTagsFromFilenameFragment2
) : View.OnClickListener {
    val rootView: View?
    val callback: ExtractingTagsFromFilenameFragment2

    init {
        this.rootView = rootView
        this.callback = callback
    }

    override fun onClick(v: View?) {
        UiUtils.hideKeyboard(rootView!!)
        callback.viewModel.intents.accept(ExtractingTagsFromFilenameIntent.ShowHelp)
    }
}
