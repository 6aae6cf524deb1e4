package app.core

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

/**
 * Draws a choice of the sort sheet (a direction) as a radio row; a tap on the row goes to the
 * adapter's click listener.
 */
open class ToggleRenderer : BaseCellDelegate<SelectableItem>() {

    override fun layoutId(): Int = R.layout.cell_sorting_criteria

    override val rowClicks = true

    override fun bindModel(holder: CellViewHolder, model: SelectableItem) {
        holder.containerView.findViewById<AppCompatTextView>(R.id.textView).text = model.getTitle()
        holder.containerView.findViewById<AppCompatRadioButton>(R.id.radioButton).isChecked = model.isChecked()
    }
}

/**
 * Draws a sorting criterion of the sort sheet as a radio row.
 */
class SortingCriteriaRenderer : ToggleRenderer()

/**
 * Draws the sort sheet's apply button; a tap on it goes to the adapter's click listener.
 */
class SortingApplyButtonRenderer : BaseCellDelegate<EmptyAnnotation>() {

    override fun layoutId(): Int = R.layout.cell_sorting_apply_button

    override fun bindListeners(
        holder: CellViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        holder.containerView.findViewById<android.view.View>(R.id.applyButton)
            .setOnClickListener { clickListener?.onItemClick(it, holder.position()) }
    }
}
