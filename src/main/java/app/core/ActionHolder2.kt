/*
 * Pairs a purchase status with a target; Action is either none or an index.
 */
package app.core

class ActionHolder2(
    val source: PurchaseStatus,
    val target: ActionTarget,
) {

    sealed class Action {

        object NoAction : Action()

        class IndexedAction(val index: Int) : Action()
    }
}
