package app.core

import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.evrizo.chuprin.tageditor.R

/** A subheader row of the options list. */
data class HeaderCell(val text: String) : Item

/** A word separator option: its title, whether it is chosen, and the [separator]. */
data class PatternVariableCell(
    val name: String,
    val isChecked: Boolean,
    val separator: TagValueTransformingOptions.WordSeparator
) : Item

/** A variable of the pattern ([TagPlaceholder]), shown as its placeholder. */
data class TagVariableCell(val placeholder: TagPlaceholder) : Item

/** Draws a [HeaderCell]. */
class ViewTypeRenderer : AdapterDelegate() {
    override fun createViewHolder(group: ViewGroup) = ItemViewHolder(inflate(R.layout.cell_list_subheader, group))

    override fun bindModel(holder: ItemViewHolder, model: Any) {
        (holder.itemView as TextView).text = (model as HeaderCell).text
    }
}

/**
 * Draws an option ([CaseTransformingOptionCell], [PatternVariableCell] or [CheckableTagField]) as a
 * checkable row; [viewType] tells them apart.
 */
class OptionRenderer(override val viewType: Int) : AdapterDelegate() {
    override val rowClicks = true

    override fun createViewHolder(group: ViewGroup) = ItemViewHolder(inflate(R.layout.cell_case_transform_option, group))

    override fun bindModel(holder: ItemViewHolder, model: Any) {
        val view = holder.itemView as CheckedTextView
        when (model) {
            is CaseTransformingOptionCell -> {
                view.text = model.name
                view.isChecked = model.isChecked
            }
            is PatternVariableCell -> {
                view.text = model.name
                view.isChecked = model.isChecked
            }
            is CheckableTagField -> {
                view.text = model.name
                view.isChecked = model.isChecked
            }
        }
    }
}

/** Draws a [TagVariableCell]; a tap and a long tap go to the adapter's listeners. */
class TagVariableRenderer(override val viewType: Int) : AdapterDelegate() {
    override fun createViewHolder(group: ViewGroup) = ItemViewHolder(inflate(R.layout.cell_renaming_pattern_text, group))

    override fun bindModel(holder: ItemViewHolder, model: Any) {
        holder.itemView.findViewById<TextView>(R.id.textView).text = (model as TagVariableCell).placeholder.placeholder
    }

    override fun bindListeners(
        holder: ItemViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        holder.itemView.setOnClickListener { clickListener?.onItemClick(it, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            longClickListener?.onItemLongClick(it, holder.bindingAdapterPosition)
            true
        }
    }
}

/** Draws an [ExtractedTagsPreview]: the file's name and the tags it gets. */
class ExtractedTagsPreviewRenderer : AdapterDelegate() {
    override fun createViewHolder(group: ViewGroup) = ItemViewHolder(inflate(R.layout.cell_extracted_tags_preview, group))

    override fun bindModel(holder: ItemViewHolder, model: Any) {
        model as ExtractedTagsPreview
        holder.itemView.findViewById<TextView>(R.id.pathTextView).text = model.displayedPath
        holder.itemView.findViewById<TextView>(R.id.tagsTextView).text = model.formattedExtractedTags
    }
}

/**
 * Lays the options out in two columns, a subheader taking a whole row.
 */
class OptionsLayoutManagerSetup(private val fragment: ExtractingTagsFromFilenameFragment2) : (GridLayoutManager) -> Unit {
    override fun invoke(layoutManager: GridLayoutManager) {
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (fragment.transformOptionsAdapter.getItem(position) is HeaderCell) layoutManager.spanCount else 1
        }
    }
}
