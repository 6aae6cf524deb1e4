package app.core

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the items of the home lists: the same item is one of the same class with the same key
 * (Timestamped items) or an equal one; its contents are the same when it is equal.
 */
class ListItemDiffCallback : DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
        oldItem.javaClass == newItem.javaClass &&
                (if (oldItem is Timestamped) oldItem.millis() == (newItem as Timestamped).millis() else oldItem == newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
}
