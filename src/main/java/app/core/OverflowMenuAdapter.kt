/*
 * Adapts an array of overflow items into list rows, inflating cell_overflow_menu only when no
 * recycled view is given, then binding each item's title and checkbox.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.evrizo.chuprin.tageditor.R

class OverflowMenuAdapter(context: Context, items: Array<out OverflowItem>) :
    ArrayAdapter<OverflowItem>(context, R.layout.cell_overflow_menu, items) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is; a new one is inflated without being attached to parent,
        // as the list attaches it.
        var itemView = convertView
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.cell_overflow_menu, parent, false)
        }
        getItem(position)?.let {
            val textView = itemView!!.findViewById<AppCompatTextView>(R.id.textView)
            val checkBox = itemView.findViewById<MaterialCheckBox>(R.id.checkBox)
            textView.setText(it.title)
            checkBox.isVisible = it.isCheckable
            // Checked state is written only for checkable items; a recycled row may keep a stale
            // value, but its checkbox is hidden.
            if (it.isCheckable) {
                checkBox.isChecked = it.isChecked
            }
        }
        return itemView!!
    }
}
