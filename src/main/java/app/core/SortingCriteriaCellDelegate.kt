package app.core

import android.widget.ArrayAdapter
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.textfield.MaterialAutoCompleteTextView

/**
 * Renders the track number length row: a dropdown of the lengths; a choice goes to
 * [onLengthChosen].
 */
class SortingCriteriaCellDelegate(private val onLengthChosen: (Int) -> Unit) :
    BaseCellDelegate<TrackNumberLengthItem>() {

    override fun layoutId(): Int = R.layout.cell_settings_leading_zero_preference

    override fun bindModel(holder: CellViewHolder, model: TrackNumberLengthItem) {
        with(holder.itemView.findViewById<MaterialAutoCompleteTextView>(R.id.trackNumberLengthTextView)) {
            // The tag marks this text change as programmatic so that change listeners skip it
            tag = "VIEW_TAG_IGNORE_CHANGES"
            setText(model.length.toString(), false)
            tag = null
            setAdapter(ArrayAdapter(context, R.layout.view_exposed_dropdown_popup_item, model.lengths))
        }
    }

    override fun bindListeners(
        holder: CellViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        holder.containerView.findViewById<MaterialAutoCompleteTextView>(R.id.trackNumberLengthTextView)
            .setOnItemClickListener { adapterView, _, position, _ ->
                (adapterView.adapter.getItem(position) as? Int)?.let(onLengthChosen)
            }
    }
}
