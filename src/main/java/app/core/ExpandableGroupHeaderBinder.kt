/*
 * Binds a settings expandable group header by running the base binding, then drawing the item's
 * icon at the start edge of the header text view; the null arguments leave the other edges empty.
 */
package app.core

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.evrizo.chuprin.tageditor.R

class ExpandableGroupHeaderBinder :
    CellBinder<SettingsExpandableGroupHeaderCell, CellViewHolder>(R.layout.cell_settings_expandable_group_header) {

    override fun bindCell(holder: CellViewHolder, item: SettingsExpandableGroupHeaderCell) {
        super.bindCell(holder, item)
        holder.containerView.findViewById<AppCompatTextView>(R.id.expandable_text_cell_text_view)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(holder.itemView.context, item.iconRes), null, null, null
            )
    }
}
