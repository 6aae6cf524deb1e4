/*
 * A sealed set of navigation and message commands, so a when expression over it can cover every
 * case without an else branch.
 */
package app.core

sealed class NavigationCommand {
    class NavigateToDestination(val destination: TagSelectionParcel) : NavigationCommand()
    class NavigateToFragment(val directions: TagMatch) : NavigationCommand()
    class NavigateToAction(val action: TagMatch) : NavigationCommand()
    class NavigateWithArgs(val argKey: String, val extras: TagMatch) : NavigationCommand()
    class ShowMessage(val message: ResultBase) : NavigationCommand()
    object Back : NavigationCommand()
}
