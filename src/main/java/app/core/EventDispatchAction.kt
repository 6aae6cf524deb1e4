/*
 * On dispatch, replaces the host source's held state with a selection state that carries the
 * stored params as its options.
 */
package app.core

class EventDispatchAction<T>(
    val host: TrackTagMapper,
    val params: Map<*, *>,
) : Consumer2 {

    override fun dispatch(result: Any?) {
        val effectResult = result as EffectResult
        host.source.holder.data.update(
            currentState = TagFieldState.SelectionState(
                1,
                null,
                options = params
            )
        )
    }
}
