package app.core

/**
 * Sealed selection outcomes: cancel, select, open a result, or filter by a query.
 */
sealed class SelectionAction {

    object Cancel : SelectionAction()

    class Select(val item: NavigationEvent) : SelectionAction()

    class Open(val result: ParcelableItem) : SelectionAction()

    class Filter(val query: SearchQuery) : SelectionAction()
}
