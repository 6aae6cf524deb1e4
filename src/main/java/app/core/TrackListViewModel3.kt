/*
 * Observes the pipeline's cells and state, and at construction passes the effect resolved from
 * events to effects.
 */
package app.core

class TrackListViewModel3(
    state: DefaultPipeline
) : EditorState<UiEvent3>() {

    val tracks = observe(state, CellsProperty.PROPERTY)
    val state = observeState(state)

    init {
        val effect = state.resolve<EffectResult>(events)
        effects.accept(effect)
    }
}
