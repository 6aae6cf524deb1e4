/*
 * Reduces dialog actions into flows of work. A passthrough action is emitted again as a single
 * passthrough event. A click on Delete, Open or Neutral first dismisses the dialog and then runs
 * that button's task. Postpone closes through the notifier and then counts the postponement, and
 * Negative only closes the state store's dialog with a negative result.
 */
package app.core

class StateReducer(
    val repository: CoverArtSource,
    val notifier: SearchArgs,
    val holder: DialogHolder,
    val stateStore: DialogStateStore
) : ActionFunction {

    /**
     * The close comes first and the deferred runnable is chained after it, so every task added
     * with andThen starts only after both.
     */
    fun dismissAction(): Completion =
        holder.closer.close(DialogResult.DISMISSED).andThen(DeferredRunnable(holder))

    override fun invoke(
        action: Any?,
        state: Any?,
        previousState: Any?
    ): Any {
        val dialogAction = action as DialogAction
        val lastState = previousState as ReducerState
        return when (dialogAction) {
            is DialogAction.Passthrough -> JustFlow(ReducerEvent.Passthrough(dialogAction.payload))

            is DialogAction.Clicked -> when (dialogAction.button) {
                DialogButton.Delete -> {
                    dismissAction().andThen(NavigateAfterDeleteTask(this, lastState)).toFlow()
                }

                DialogButton.Open -> {
                    dismissAction().andThen(ScreenOpenTask(this, lastState)).toFlow()
                }

                DialogButton.Neutral -> {
                    dismissAction().andThen(NeutralActionTask(this)).toFlow()
                }

                DialogButton.Postpone -> {
                    notifier.closer.close(DialogResult.DISMISSED)
                        .andThen(IncrementPostponedCountTask(notifier)).toFlow()
                }

                DialogButton.Negative -> stateStore.closer.close(DialogResult.NEGATIVE).toFlow()
            }
        }
    }
}
