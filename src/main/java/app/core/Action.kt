/*
 * Models an action as a range, an optional cell payload, or either of two singletons.
 */
package app.core

sealed class Action {
    class RangeAction(val start: Int, val end: Int) : Action()
    class PayloadAction(val payload: EditableTagFieldCell?) : Action()

    object FirstAction : Action()
    object SecondAction : Action()
}
