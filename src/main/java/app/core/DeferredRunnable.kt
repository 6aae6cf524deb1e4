/*
 * Task that, when run, sends a Refresh action to the owner's controller.
 */
package app.core

class DeferredRunnable(val action: TaskOwner) : Task {
    override fun run() =
        action.controller.update(Actions.Refresh)
}
