package app.core

/**
 * Sealed, so a `when` over actions can be exhaustive without an else branch.
 */
sealed class Action {

    object NoOpAction : Action()

    class ScanAction(@JvmField val payload: ViewState2) : Action()

    class DeleteAction(@JvmField val payload: ValueHolder19) : Action()

    class BatchAction(
        @JvmField val source: ResultHolder,
        @JvmField val items: List<Filter>,
        @JvmField val options: ChipMode
    ) : Action()
}
