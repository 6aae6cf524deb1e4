package app.core

class TagEditorPresenter(
    val formatter: NameFormatter,
    val actions: ConfirmActionSource,
    val job: CancelActionSource,
    val view: TagsDataSource,
) : BasePresenterHolder(), ResultHandler {

    override fun handle(result: String?) {
        view.showResult(result)
    }

    // Runs the cancel callback of the pending action, if any, and clears it.
    fun cancelPending() {
        val holder = job.holder
        Diagnostics.trace()
        val pending = holder.pending
        if (pending != null) {
            // The cancel callback runs before results emit, so listeners receive Unit only after
            // it has finished.
            pending.onCancel.invoke()
            holder.results.emit(Unit)
            // Clearing the pending action makes a repeated cancel a no-op.
            holder.pending = null
        } else {
            Diagnostics.trace()
        }
    }

    override fun handleWriteError() {
        disposables.clear()
        view.showWriteError()
    }

    // Runs the confirm callback of the pending action, if any; the action stays pending.
    fun confirmPending() {
        val holder = actions.holder
        Diagnostics.trace()
        val pending = holder.pending
        if (pending != null) {
            // Unlike cancel, this neither emits nor clears, so a second call runs the confirm
            // callback again.
            pending.onConfirm.invoke()
        } else {
            Diagnostics.trace()
        }
    }
}
