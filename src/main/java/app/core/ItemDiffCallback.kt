/*
 * Tells DiffUtil how to compare list Items. Two items match only when both have the same one of
 * three subtypes: CheckableTagField is keyed by name, ListSubheaderCell by text, and any two
 * EmptyAnnotation items match. Every other pairing counts as different.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = when {
        oldItem is Item.CheckableTagField && newItem is Item.CheckableTagField -> oldItem.name == newItem.name
        oldItem is Item.ListSubheaderCell && newItem is Item.ListSubheaderCell -> oldItem.text == newItem.text
        oldItem is Item.EmptyAnnotation && newItem is Item.EmptyAnnotation -> true
        else -> false
    }

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = when {
        // Contents are equal when isChecked matches. Other fields are not compared here.
        oldItem is Item.CheckableTagField && newItem is Item.CheckableTagField -> oldItem.isChecked == newItem.isChecked
        oldItem is Item.ListSubheaderCell && newItem is Item.ListSubheaderCell -> oldItem.text == newItem.text
        oldItem is Item.EmptyAnnotation && newItem is Item.EmptyAnnotation -> true
        else -> false
    }
}
