/*
 * Exposes the list-state and list-action view models under one holder.
 */
package app.core

interface ListStateHolder : ViewModelHolder<TypefaceHolder> {
    val listState: MatchViewModel
    val listActions: TrackListViewModel

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
