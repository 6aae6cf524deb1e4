/*
 * Click listener that hides the keyboard through the stored view, then passes the clicked
 * MaterialButton and the owner's position to the optional listener.
 */
package app.core

import android.view.View
import com.google.android.material.button.MaterialButton

class ButtonClickListener(
    val view: View,
    val owner: CellViewHolder,
    val listener: ItemViewHolder.OnItemClickListener?
) : View.OnClickListener {

    override fun onClick(view: View) {
        UiUtils.hideKeyboard(this.view)
        val button = view as MaterialButton
        listener?.onItemClick(button, owner.getPosition())
    }
}
