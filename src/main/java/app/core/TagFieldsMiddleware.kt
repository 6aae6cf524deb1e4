/*
 * Turns tag actions into effects and, while intents are being dispatched, runs a release update
 * task and relays its state. handleAction builds a Failed effect with a named selection, taken
 * from either the selected value or the current error message. Idle or loading states build
 * nothing. dispatch collects the task start, the state subscription and the base dispatch into one
 * disposable.
 */
package app.core

import io.reactivex.Observable
import app.core.CompositeDisposable
import io.reactivex.disposables.Disposable

class TagFieldsMiddleware(pipeline: TagSearchPipeline, effectHandler: BatchTagsEffectHandler,
                          val store: ReleaseUpdateTask) :
    BaseMiddleware<TagIntent, TagSideEffect, StoreState, IntentState, TagVoid>(
        IntentState(), DefaultReducer(1), effectHandler, pipeline, DefaultBootstrapper(1)
    ), TagFieldsEffectHandler {

    override fun handleAction(action: TagAction) {
        val event = when(action) {
            // Only an error state produces an event
            TagAction.Idle -> {
                when(val state = state.state) {
                    IntentState.State.IdleState, IntentState.State.LoadingState -> null
                    is IntentState.State.ErrorState -> StoreState.Failed(
                        SuccessBox(ParcelableSelection.NamedSelection(state.message, 4))
                    )
                }
            }
            is TagAction.Select -> StoreState.Failed(SuccessBox(
                ParcelableSelection.NamedSelection(action.value, 4)))
        }
        // A null event means nothing reached EffectRunner, so idle and loading states have no
        // effect.
        event?.run { EffectRunner.run(this) }
    }

    override fun dispatch(intents: Observable<TagIntent>): Disposable {
        val disposeBag = CompositeDisposable()
        disposeBag.add(store.start())
        // Every state of the tag fields store is forwarded as a Pending effect
        disposeBag.add(store.stateSubject.subscribe(EffectConsumer(this, StoreState::Pending)))
        disposeBag.add(super.dispatch(intents))
        // Disposing this one bag stops the task, its state relay and the intent stream together.
        return disposeBag
    }
}
