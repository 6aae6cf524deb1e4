/*
 * Feeds the given names through a search reference bound to the stored SearchInput. The lambda
 * passed to AdaptingFlow then maps each resulting ItemState to a flow of ConstraintState.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class SearchSourceFactory(val source: SearchInput) {

    fun search(
        names: Collection<String>,
        fallback: ResultSupplier<Flow<ConstraintState>>
    ): Flow<ConstraintState> {
        return AdaptingFlow(TransformedFlow(names.asFlow(), MappingLambda(SourceSearchReference(source), 22))) { state: ItemState ->
            when (state) {
                is ItemState.Names -> StatesWorker(
                    ConstraintState.NamesState(
                        state.names
                    )
                )
                is ItemState.Selected<*> -> StatesWorker(ConstraintState.BoundState(state.item.payload))
                // Only the Idle state calls the fallback supplier. Names, selections and failures
                // each map to their own ConstraintState, and a failure keeps its cause.
                ItemState.Idle -> fallback()
                is ItemState.Failed -> StatesWorker(ConstraintState.ArgumentsState(state.cause))
            }
        }
    }

}
