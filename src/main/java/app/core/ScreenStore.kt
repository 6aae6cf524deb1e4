/*
 * Builds a state processor from a fresh ScreenStateCopy, a ScreenReducer and env, and turns each
 * screen event into a SetValue action.
 */
package app.core

class ScreenStore(
    env: ScreenEnv
) : StateProcessor<SelectionTarget, ScreenResult, ScreenAction, ScreenStateCopy, ScreenSideEffect>(ScreenStateCopy(),
    StateDispatcher(0), ScreenReducer(), env,
    Concurrency(0)),
    TagFieldsEffectHandler {



    override fun onEvent(event: ScreenEvent) {
        // Start derives a selection from the current state's selection, Open names one from the
        // event id, and both pass 1.
        val holder = when (event) {
            ScreenEvent.Start -> selectionFor(state.selection, 1).let {
                ValueHolder.Impl(it)
            }
            is ScreenEvent.Open -> ValueHolder.Impl(
                ParcelableSelection.NamedSelection(
                    event.id, 1))
        }
        actionSubject.onNext(ScreenAction.SetValue(holder))
    }

}
