/*
 * Compares two item lists for RecyclerView diffing. Identity, content and change-payload checks go
 * to the owner's configured comparator, while null entries are handled here.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback2(
    val owner: ItemDiffOwner,
    val oldList: List<Any?>,
    val newList: List<Any?>,
) : DiffUtil.Callback() {

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Two nulls count as the same item; a null paired with a non-null never does.
        return if (oldItem == null || newItem == null) {
            oldItem == null && newItem == null
        } else {
            owner.config.comparator.isSameItem(oldItem, newItem)
        }
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem != null && newItem != null) {
            return owner.config.comparator.isSameContent(oldItem, newItem)
        }
        // This is reached only with exactly one null, a pair that areItemsTheSame already
        // rejected, so DiffUtil does not ask about it.
        if (oldItem != null || newItem != null) {
            throw AssertionError()
        }
        return true
    }

    override fun getChangePayload(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Payloads are requested only for same-item pairs whose contents differ, so a null here
        // cannot occur.
        return if (oldItem == null || newItem == null) {
            throw AssertionError()
        } else {
            owner.config.comparator.getChangePayload(oldItem, newItem)
        }
    }
}
