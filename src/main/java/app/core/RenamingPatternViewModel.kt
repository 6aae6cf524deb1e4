/*
 * State processor whose initial FilterState takes the given range as its pattern id, and which
 * turns view selections into store actions.
 */
package app.core

class RenamingPatternViewModel(reducer: DataLoadCallable,
                               effectHandler: EffectHandler,
                               files: Range) : StateProcessor<ViewState2, Query, StoreAction, FilterState, NavigationCommand>(
		initialState = FilterState(patternId = files),
		actionSubject = StateDispatcher(8),
		reducer = reducer,
		effectHandler = effectHandler,
		viewStateMapper = StateMapper(7)),
		BitmapCallback,
		ValueConsumer<ViewState2> {

	override fun handleAction(action: ViewAction) {
		// None maps to null; Selected wraps its value in a NamedSelection inside an Apply intent.
		val replaceAction = when (action) {
			ViewAction.None -> null
			is ViewAction.Selected -> {
				val pattern = NamedSelection(action.value)
				SelectionIntent.Apply(pattern)
			}
		}
		// A null result sends nothing; otherwise the intent is wrapped in a DeleteAction and
		// pushed to the action subject.
		replaceAction?.let { actionSubject.accept(StoreAction.DeleteAction(it)) }
	}
}
