/*
 * ViewModelHolder for ScreenViewModel, with a DEFAULT_VALUE constant of zero.
 */
package app.core

interface ScreenViewModelHolder : ViewModelHolder<ScreenViewModel?> {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
