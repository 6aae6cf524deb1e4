/*
 * Two load outcomes: a Success carrying a title and content, or Empty.
 */
package app.core

sealed class LoadState {
    class Success(
        val title: String,
        val content: ResultSupplier<UnitValue>
    ) : LoadState()

    object Empty : LoadState()
}
