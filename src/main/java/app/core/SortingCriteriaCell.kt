/*
 * Acts as a list cell delegate in one of three modes, chosen by the constructor: a base cell with
 * an optional caller-supplied binding, a track-number length cell with a dropdown, or a
 * sorting-criteria text cell with a radio button. The mode is fixed in type and payload holds that
 * mode's helper, so the bind methods switch on type and cast payload to match. createViewHolder
 * returns the mode's layout resource.
 */
package app.core

import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.evrizo.chuprin.tageditor.R

class SortingCriteriaCell : CellDelegate {
    val layoutRes: Int
    val type: Int
    /**
     * Holds a BinaryFunction or null in base mode, a UnaryFunction in track-number mode and a
     * TextCellDelegate in text mode; the casts below rely on this pairing.
     */
    val payload: Any?

    constructor(layoutRes: Int, binding: BinaryFunction? = null) : super() {
        // Base mode: with no binding passed, bindItem does nothing for this cell.
        this.type = TYPE_BASE
        this.layoutRes = layoutRes
        this.payload = binding
    }

    /**
     * Track-number mode fixes the layout to the leading-zero preference cell whatever the caller
     * wants.
     */
    constructor(trackNumberCellBinding: UnaryFunction) : super() {
        this.type = TYPE_TRACK_NUMBER
        this.payload = trackNumberCellBinding
        this.layoutRes = R.layout.cell_settings_leading_zero_preference
    }

    /**
     * Text mode creates its own TextCellDelegate, which bindTextCell and the click binding then
     * reuse.
     */
    constructor() : super() {
        this.type = TYPE_TEXT
        this.layoutRes = R.layout.cell_sorting_criteria
        this.payload = TextCellDelegate()
    }

    override fun createViewHolder(): Int = layoutRes

    /**
     * Each item must match the mode's item type, or the cast throws ClassCastException.
     */
    override fun bindItem(holder: CellViewHolder, item: Any?) {
        when (type) {
            TYPE_BASE -> {
                val binding = payload as BinaryFunction?
                binding?.invoke(holder, item as CellItem)
            }
            TYPE_TRACK_NUMBER -> bindTrackNumberCell(holder, item as TrackNumberLengthItem)
            else -> bindTextCell(holder, item as SortingCriteriaItem)
        }
    }

    /**
     * Assumes text mode: payload is cast to TextCellDelegate, and the layout must contain textView
     * and radioButton.
     */
    fun bindTextCell(holder: CellViewHolder, item: SortingCriteriaItem) {
        val textCellDelegate = payload as TextCellDelegate
        textCellDelegate.bind(
            holder.itemView.findViewById<AppCompatTextView>(R.id.textView),
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.radioButton),
            item
        )
    }

    override fun unbindItem(holder: ItemViewHolder, item: Any?) {
        when (type) {
            TYPE_BASE -> {
                val binding = payload as BinaryFunction?
                binding?.invoke(holder as CellViewHolder, item as CellItem)
            }
            TYPE_TRACK_NUMBER -> bindTrackNumberCell(holder as CellViewHolder, item as TrackNumberLengthItem)
            else -> bindTextCell(holder as CellViewHolder, item as SortingCriteriaItem)
        }
    }

    /**
     * Forwards to bindSortingCell in every mode; the holder must be a CellViewHolder.
     */
    override fun bindListener(
        holder: ItemViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        when (type) {
            TYPE_BASE -> bindSortingCell(holder as CellViewHolder, clickListener, longClickListener)
            TYPE_TRACK_NUMBER -> bindSortingCell(holder as CellViewHolder, clickListener, longClickListener)
            else -> bindSortingCell(holder as CellViewHolder, clickListener, longClickListener)
        }
    }

    fun bindTrackNumberCell(holder: CellViewHolder, item: TrackNumberLengthItem) {
        with(holder.itemView.findViewById<MaterialAutoCompleteTextView>(R.id.trackNumberLengthTextView)) {
            // The tag marks this text change as programmatic so that change listeners skip it
            tag = "VIEW_TAG_IGNORE_CHANGES"
            setText(item.tagMatches)
            // Clearing the tag right after setText lets later user edits reach the change
            // listeners again.
            tag = null

            // Rebuilt on each bind, the adapter fills the dropdown from chosenTagMatch using the
            // popup item layout.
            ArrayAdapter(
                context,
                R.layout.view_exposed_dropdown_popup_item,
                item.chosenTagMatch
            )
                .let { setAdapter(it) }
        }
    }

    /**
     * Base mode matches neither branch, so nothing is attached to it; only text mode passes
     * clickListener on.
     */
    fun bindSortingCell(holder: CellViewHolder, clickListener: ItemViewHolder.OnItemClickListener?, longClickListener: ItemViewHolder.OnItemLongClickListener?) {
        when (type) {
            TYPE_TRACK_NUMBER -> {
                // Dropdown picks go to an ItemClickListener2 bound to this delegate, not to the
                // passed listeners.
                holder.containerView.findViewById<MaterialAutoCompleteTextView>(R.id.trackNumberLengthTextView)
                    .setOnItemClickListener(ItemClickListener2(this))
            }
            TYPE_TEXT -> {
                (payload as TextCellDelegate).bindClickListener(
                    holder,
                    holder.containerView.findViewById<AppCompatRadioButton>(R.id.radioButton),
                    clickListener
                )
            }
        }
    }

    /**
     * Mode codes stored in type; text mode is the fallback taken by the else branches.
     */
    companion object {
        private const val TYPE_BASE = 0
        private const val TYPE_TRACK_NUMBER = 1
        private const val TYPE_TEXT = 2
    }
}
