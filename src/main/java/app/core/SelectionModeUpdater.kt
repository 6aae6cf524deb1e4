/*
 * Passes a selection mode to the bottom bar controller when one is present.
 */
package app.core

internal class SelectionModeUpdater(
    private val controller: HasBottomBarController,
) : (Int) -> Unit {

    override fun invoke(mode: Int) {
        controller.bottomBarController?.updateSelectionMode(mode)
    }
}
