/*
 * Exposes a tags view model and fixes the initial position at zero.
 */
package app.core

interface PlaylistSource : ViewModelHolder<TagsViewModel> {

    companion object {
        const val INITIAL_POSITION: Int = 0
    }
}
