/*
 * Tells DiffUtil which list items match: items of different classes never do, ModernTxIntent pairs
 * match on value and other items on hashCode.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil

open class ItemDiffCallback3<T : Item> : DiffUtil.ItemCallback<T>() {

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        if (oldItem is ModernTxIntent && newItem is ModernTxIntent) return oldItem == newItem

        // Every pair other than two ModernTxIntents reports changed contents.
        return false
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        if (oldItem.javaClass != newItem.javaClass) return false
        return when {
            oldItem is ModernTxIntent && newItem is ModernTxIntent -> oldItem.value == newItem.value

            else -> oldItem.hashCode() == newItem.hashCode()
        }
    }
}
