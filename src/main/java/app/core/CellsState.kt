/*
 * Represents list content as three sealed variants, each exposing its cells through the common
 * items list so callers can render any state alike.
 */
package app.core

sealed class CellsState {
    abstract val items: List<Item>

    data class Data(
            val tagFieldCells: List<FieldSpec> = emptyList()
    ) : CellsState() {
        override val items: List<Item> = tagFieldCells
    }

    /**
     * Defaults to one shared loading cell.
     */
    data class Loading(
            val loadingCell: List<LoadingCell> = listOf(LoadingCell.instance)
    ) : CellsState() {
        override val items: List<Item> = loadingCell
    }

    data class ZeroData(
            val cells: List<Cell>
    ) : CellsState() {
        override val items: List<Item> = cells
    }
}
