/*
 * Declares what a batch-selection screen offers the code that drives it: busy, empty, refreshing
 * and error states, reading and replacing the selected keys, and enabling each batch action.
 */
package app.core

interface BatchOperationView {
    fun setMode(mode: EscapeMode)
    fun setBusy(busy: Boolean)
    fun isBusy(): Boolean
    fun isEmpty(): Boolean
    fun setEmptyStateVisible(visible: Boolean)
    fun setDeleteButtonVisible(visible: Boolean)
    fun setItems(items: Set<SelectableItem>)
    fun setSelection(newSelection: MutableSet<Key>)
    fun getSelection(): MutableSet<Key>
    fun setEditingEnabled(enabled: Boolean)
    fun setRenamingEnabled(enabled: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun showError(error: ErrorInfo)
    fun setDeletionEnabled(enabled: Boolean)
    fun setTheme(theme: Theme)
    fun setPathFormatter(sortSettings: PathFormatter)
}
