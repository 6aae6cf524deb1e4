/*
 * Wraps a RenamingPatternViewModel as an EditorState. It exposes the view model's publisher and
 * items as live data and forwards events to it. Each accepted view state is mapped into an action
 * and sent to the view model.
 */
package app.core

class ObservableStateHolder constructor(
    val source: RenamingPatternViewModel,
) : EditorState<ViewState2>(), BitmapCallback, AutoRepeatController {
    val statusData = PublisherLiveData(source.publisher)
    val itemsData = createItemsData(source)

    init {
        // The subscription is made at construction, so the view model receives viewEvents for the
        // holder's whole lifetime.
        subscriptions.dispatch(source.dispatch2(viewEvents))
    }

    override fun onEvent(event: Event) {
        source.onEvent(event)
    }

    override fun accept(value: ViewState2) {
        source.actionSubject.send(source.mapFromViewState(value))
    }
}
