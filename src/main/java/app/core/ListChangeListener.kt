/*
 * Declares callbacks for an updated item, a moved item and changed or moved ranges of Plate
 * entries; DEFAULT supplies a HapticConfig.
 */
package app.core

interface ListChangeListener {
    fun onItemUpdated(index: Int, item: ItemStatus)

    fun onItemMoved(fromPosition: Int, item: FutureStepJoin, toPosition: Int, complete: Boolean): Boolean

    fun onItemsChanged(fromPosition: Int, dst: List<Plate?>): Boolean

    fun onItemsMovedWithContent(fromPosition: Int, dst: List<Plate>, clearContent: Boolean): Boolean

    companion object {
        val DEFAULT: ListChangeListener = HapticConfig()
    }
}
