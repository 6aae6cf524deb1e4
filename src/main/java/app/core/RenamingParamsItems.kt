package app.core

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tageditor.support.DefaultPatternItem
import app.tageditor.support.ListItem
import app.tageditor.support.PatternItem
import app.tageditor.support.ViewRenderer
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.chip.Chip

/**
 * A pattern variable (a tag field's placeholder) the user can append to a custom pattern.
 */
data class PatternVariableItem(val variable: TagField2) : ListItem, ItemRef {
    override val id: Any get() = variable
}

/**
 * The text a pattern variable puts into a pattern.
 */
val TagField2.text: String get() = placeholder

/**
 * Rows of one text: [kind] 1 shows a [PatternVariableItem], 2 a [DefaultPatternItem].
 */
class SimpleItemRenderer(kind: Int) : ViewRenderer<ListItem>(
    kind,
    if (kind == 1) PatternVariableItem::class.java else DefaultPatternItem::class.java,
    R.layout.cell_renaming_pattern_text
) {
    override fun bind(item: ListItem, holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.textView).text = when (item) {
            is PatternVariableItem -> item.variable.text
            is DefaultPatternItem -> item.text
            else -> ""
        }
    }
}

/**
 * A renaming pattern as a chip: a tap chooses it, a long tap copies it and the close icon (on
 * stored patterns) asks to delete it; each callback gets the adapter position.
 */
class PatternChipRenderer(
    private val onChoose: (Int) -> Unit,
    private val onLongClick: (Int) -> Unit,
    private val onDelete: (Int) -> Unit
) : ViewRenderer<ListItem>(3, PatternItem::class.java, R.layout.cell_renaming_pattern_chip) {

    override fun bind(item: ListItem, holder: RecyclerView.ViewHolder) {
        val chip = holder.itemView as Chip
        val pattern = item as PatternItem
        chip.text = pattern.pattern.value
        chip.isChecked = pattern.isChecked
        chip.isCloseIconVisible = pattern.isStored
        chip.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let(onChoose) }
        chip.setOnLongClickListener {
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let(onLongClick)
            true
        }
        chip.setOnCloseIconClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let(onDelete) }
    }
}

/**
 * Something a screen's event can point at (a list item).
 */
interface ItemRef

/**
 * A page of a subscriptions list an event can open.
 */
interface SubscriptionsPagesItem
