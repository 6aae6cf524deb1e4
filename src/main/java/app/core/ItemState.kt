/*
 * Sealed states for an item: idle, one selection, a list of names, or a failure.
 */
package app.core

sealed class ItemState {
    object Idle : ItemState()

    class Selected(val item: SealedMarker) : ItemState()

    class Names(val names: List<String>) : ItemState()

    class Failed(val cause: LoadResult.Loaded) : ItemState()
}
