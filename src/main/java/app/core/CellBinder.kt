package app.core

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

/**
 * Renders an expandable text cell from [layoutRes]: its text and whether it is expanded; a click
 * on the cell goes to the adapter's click listener.
 */
abstract class CellBinder<M : SettingsExpandableGroupHeaderCell, H : CellViewHolder>(@LayoutRes private val layoutRes: Int) :
    BaseCellDelegate<M>() {

    override fun layoutId(): Int = layoutRes

    override val rowClicks = true

    override fun bindModel(holder: CellViewHolder, model: M) {
        @Suppress("UNCHECKED_CAST")
        bindCell(holder as H, model)
    }

    open fun bindCell(holder: H, item: M) {
        val textView = holder.containerView.findViewById<AppCompatTextView>(R.id.expandable_text_cell_text_view)
        textView.text = item.text
        textView.isActivated = item.expanded
    }
}
