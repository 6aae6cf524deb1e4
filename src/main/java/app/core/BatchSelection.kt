package app.core

/**
 * The selected rows a batch operation works on ([BatchOperationPresenter]): the rows, and
 * [selectAllIfSelectionMode] to end the selection once the operation ran.
 */
interface BatchSelection {

    fun selectAllIfSelectionMode()

    fun getSelectedItems(): List<Any>
}
