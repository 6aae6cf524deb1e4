package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import androidx.core.view.isVisible

/**
 * One option of a popup menu: its title, whether it is on, and whether it shows a check mark.
 */
class SortMenuOption(val title: String, val checked: Boolean, val checkable: Boolean, val id: Int)

/**
 * The position of an option in its menu, from its id (ids count from one).
 */
fun menuOptionIndex(id: Int): Int = id - 1

/**
 * Shows the view that anchors a popup menu.
 */
fun View.markVisible() {
    isVisible = true
}

/**
 * A popup menu of options, each shown with its check mark.
 */
internal class TypedArrayAdapterFactory(
    items: Array<SortMenuOption>,
    onItemSelected: (SortMenuOption) -> Unit
) : ListPopupMenu<SortMenuOption>(items, onItemSelected, {}) {

    override fun createAdapter(context: Context, values: Array<SortMenuOption>): ArrayAdapter<*> =
        object : ArrayAdapter<SortMenuOption>(context, android.R.layout.simple_list_item_checked, values) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent) as CheckedTextView
                val option = values[position]
                view.text = option.title
                view.isChecked = option.checkable && option.checked
                return view
            }
        }
}
