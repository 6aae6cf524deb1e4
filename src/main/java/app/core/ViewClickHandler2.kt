/*
 * Forwards each click to UiUtils.handleClick with the view given at construction.
 */
package app.core

import android.view.View

class ViewClickHandler2(val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        UiUtils.handleClick(view)
    }
}
