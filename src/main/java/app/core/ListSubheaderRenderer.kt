package app.core

import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

/**
 * Draws a ListSubheaderCell: the header line above a group of list rows.
 */
class ListSubheaderRenderer : BaseCellDelegate<ListSubheaderCell>() {

    override fun layoutId(): Int = R.layout.cell_list_subheader

    override fun bindModel(holder: CellViewHolder, model: ListSubheaderCell) {
        holder.containerView.findViewById<AppCompatTextView>(R.id.textView).text = model.getText()
    }
}
