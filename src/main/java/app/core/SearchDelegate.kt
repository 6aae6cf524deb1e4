/*
 * Item delegate that forwards setActivated to a UiUtils instance held by each delegate.
 */
package app.core

abstract class SearchDelegate<C : TransitionSource> : ItemDelegate<C>() {
    val delegate = UiUtils()

    override fun setActivated(holder: CellViewHolder, activated: Boolean) {
        delegate.setActivated(holder, activated)
    }
}
