package app.core

/**
 * The selected rows a batch operation works on ([BatchOperationPresenter]): the rows, and
 * [clearSelectionIfSelectionMode] to end the selection once the operation ran.
 */
interface BatchSelection {

    fun clearSelectionIfSelectionMode()

    fun getSelectedItems(): List<Any>
}
