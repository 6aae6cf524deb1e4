package app.core

import android.os.Bundle

/**
 * Keys of the selected items of a list; [listener] hears the selection size after each change.
 */
class SelectionTracker {
    private val keys = LinkedHashSet<Long>()
    var listener: ((Int) -> Unit)? = null

    /** The keys as a saveable array. */
    val state: LongArray get() = keys.toLongArray()

    fun hasSelection(): Boolean = keys.isNotEmpty()

    fun hasEntry(key: Long): Boolean = key in keys

    fun select(key: Long) {
        keys += key
        listener?.invoke(keys.size)
    }

    fun deselect(key: Long) {
        keys -= key
        listener?.invoke(keys.size)
    }

    fun clearAll() {
        keys.clear()
        listener?.invoke(0)
    }

    /**
     * Restores the keys saved under "BUNDLE_SELECTION"; a null bundle leaves the selection as is.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        val saved = savedInstanceState?.getLongArray("BUNDLE_SELECTION") ?: return
        keys.clear()
        keys.addAll(saved.toList())
        listener?.invoke(keys.size)
    }
}
