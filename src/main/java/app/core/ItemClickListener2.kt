/*
 * Forwards list item clicks to the presenter unless the adapter view carries the tag that marks
 * changes as ignored.
 */
package app.core

import android.view.View
import android.widget.AdapterView

class ItemClickListener2(
    val presenter: SelectionHolder
) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {

        if (adapterView.tag != "VIEW_TAG_IGNORE_CHANGES") {

            // The safe cast makes null items and items that are not Int skip the presenter call.
            val item = adapterView.adapter.getItem(position) as? Int

            item?.let {
                presenter.onItemSelected(it)
            }
        }
    }
}
