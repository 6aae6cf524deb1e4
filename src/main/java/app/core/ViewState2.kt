/*
 * Screen states: Loading, Empty and Done carry nothing, while Content carries a cell and Failed a
 * chip mode.
 */
package app.core

sealed class ViewState2 {
    object Loading : ViewState2()
    object Empty : ViewState2()
    object Done : ViewState2()
    class Content(val overrideIcon: CellBase) : ViewState2()
    class Failed(val onClickListener: ChipMode) : ViewState2()
}
