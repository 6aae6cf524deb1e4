package app.tageditor.support

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.RenamingPattern
import com.evrizo.chuprin.tageditor.R

/**
 * A stored renaming pattern in a list; [isChecked] when files are renamed by it, [isStored] unless
 * it is a custom pattern applied but not yet saved.
 */
data class PatternItem(val pattern: RenamingPattern, val isChecked: Boolean = false, val isStored: Boolean = true) : ListItem {
    override val id: Any get() = pattern.value
}

/**
 * A row of plain text in a list of patterns (the list's zero-data message).
 */
data class DefaultPatternItem(val text: String) : ListItem {
    override val id: Any get() = text
}

/**
 * The rows of the renaming patterns list: [kind] 2 shows a [DefaultPatternItem], 6 a [PatternItem]
 * with its delete button.
 */
class ItemRenderer(kind: Int) : ViewRenderer<ListItem>(
    kind,
    if (kind == 2) DefaultPatternItem::class.java else PatternItem::class.java,
    if (kind == 2) R.layout.cell_renaming_pattern_text else R.layout.cell_renaming_pattern
) {
    override fun bind(item: ListItem, holder: RecyclerView.ViewHolder) {
        val text = holder.itemView.findViewById<TextView>(R.id.textView)
        when (item) {
            is DefaultPatternItem -> text.text = item.text
            is PatternItem -> {
                text.text = item.pattern.value
                holder.itemView.findViewById<View>(R.id.deleteImageView).visibility = View.VISIBLE
            }
        }
    }
}

/**
 * A file of the batch renaming preview: its name now and the name it gets.
 */
data class PreviewItem(val path: String, val name: String, val newName: String) : ListItem {
    override val id: Any get() = path
}
