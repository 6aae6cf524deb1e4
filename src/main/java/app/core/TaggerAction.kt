/*
 * Closed set of actions: a stateless no-op singleton, plus scan, delete and batch actions that
 * each carry their own payload data.
 */
package app.core

sealed class TaggerAction {

    object NoOpAction : TaggerAction()

    class ScanAction(@JvmField val payload: ViewState2) : TaggerAction()

    class DeleteAction(@JvmField val payload: ValueHolder19) : TaggerAction()

    class BatchAction(
        @JvmField val source: ResultHolder,
        @JvmField val items: List<Filter>,
        @JvmField val options: ChipMode
    ) : TaggerAction()
}
