package app.core

/**
 * Because the class is sealed, a when over events only has to cover the item and group cases.
 */
sealed class Event {
    class ItemEvent(val item: ChipMode) : Event()
    class GroupEvent(val group: CellBase) : Event()
}
