/*
 * Connects the edit screen to its store: state changes from the source and events from the state
 * processor are merged, mapped to UiEvent values and posted to events. Each screen callback turns
 * its EditAction into processor input. Every subscription and dispatch binding made here is added
 * to the inherited disposables.
 */
package app.core

class EditPresenter(
  val component: EditStore,
  val router: CoverArtSource
) : BasePresenterHolder(), EditScreenCallbacks {

  val events = LiveEvent<UiEvent>()

  init {
    disposables.add(
      ObservableStream.merge(
        component.source.observeState().map(StateEventMapper.instance),
        component.stateProcessor.events.map(ProcessorEventMapper.instance)
      )
        .subscribe(events::post, Logger::w, Callbacks.emptyAction, Callbacks.emptyConsumer)
    )

    // Both dispatch bindings are grouped so they are added to disposables as one entry.
    disposables.add(
      DisposableGroup().apply {
        add(ProcessorBinding.dispatchDefault(component.source))
        add(ProcessorBinding.dispatchDefault(component.stateProcessor))
      }
    )
  }

  override fun onLoad() {
    val processor = component.stateProcessor
    // The action passes through the processor's actionMapper before it is pushed, and the other
    // callbacks do the same with their own EditAction.
    processor.input.push(processor.actionMapper.invoke(EditAction.Load))
  }

  override fun onSave() {
    val processor = component.stateProcessor
    processor.input.push(processor.actionMapper.invoke(EditAction.Save))
  }

  override fun onDelete() {
    val processor = component.stateProcessor
    processor.input.push(processor.actionMapper.invoke(EditAction.Delete))
  }

  override fun onCancel() {
    val processor = component.stateProcessor
    processor.input.push(processor.actionMapper.invoke(EditAction.Cancel))
  }

  override fun onReset() {
    val processor = component.stateProcessor
    processor.input.push(processor.actionMapper.invoke(EditAction.Reset))
  }
}
