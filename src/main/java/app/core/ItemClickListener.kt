/*
 * Click handler that hides the keyboard for view, then passes item to the bar's listener if one is
 * set.
 */
package app.core

import android.view.View

class ItemClickListener(
    val view: View,
    val item: FeatureType,
    val bar: BatchModeBar
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        UiUtils.hideKeyboard(view)
        bar.batchOperationTypeListener?.invoke(item)
    }
}
