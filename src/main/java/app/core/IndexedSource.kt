/*
 * A view model holder for the renaming view model whose default index is zero.
 */
package app.core

interface IndexedSource : ViewModelHolder<RenamingViewModel> {
    companion object {
        val defaultIndex: Int = beginDefaultIndex()

        fun beginDefaultIndex(): Int = 0
    }
}
