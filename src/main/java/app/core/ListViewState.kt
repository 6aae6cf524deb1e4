/*
 * Holder for a FolderListViewModel, with a zero default state constant.
 */
package app.core

interface ListViewState: ViewModelHolder<FolderListViewModel> {

    companion object {
        const val DEFAULT_STATE = 0
    }
}
