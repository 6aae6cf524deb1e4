/*
 * Runs a unidirectional store. Inputs are mapped to actions, and each action passes through the
 * transition, which may emit side events and returns a flow of partial results. The reducer then
 * folds each result into the current state held in a relay. dispatch2 connects the pipeline, and
 * send, accept and onEvent feed the same action channel.
 */
package app.core

open class StateProcessor<I : Any, SE, A, S : Any, E : Any>(
    initialState: S,
    private val reducer: BinaryFunction<SE, S, S>,
    private val initialStateSupplier: ResultSupplier<Flow<A>>,
    private val transition: ActionFunction<A, S, Consumer2<E>, Flow<SE>>,
    private val inputMapper: UnaryFunction<I, A>,
    private val subscribeScheduler: Scheduler = Schedulers.SUBSCRIBE_DEFAULT,
    private val observeScheduler: Scheduler = Schedulers.OBSERVE_DEFAULT,
) : Store<I, S, E> {

    private val actionSubject = PublishChannel<A>().serialized()
    /**
     * Seeded with initialState, so state can be read before any action has been reduced.
     */
    private val stateSubject = StateRelay.create<S>(initialState)
    private val eventSubject = PublishChannel<E>().serialized()

    override val stateSink: Flow<S>
        get() = stateSubject

    val events: Flow<E> get() = eventSubject

    override val effects: Flow<E> get() = eventSubject

    fun dispatchAction(action: A) {
        actionSubject.onNext(action)
    }

    override val state: S get() = stateSubject.value()

    /**
     * Disposing the returned composite stops the input, pipeline and startup subscriptions
     * together.
     */
    override fun dispatch2(d: Flow<I>): EffectResult {
        val disposables = CompositeDisposable()
        disposables.add(
            d.subscribe(
                Consumer2 { input ->
                    actionSubject.onNext(inputMapper.invoke(input))
                },
                Functions.errorConsumer,
                Functions.emptyAction,
                Functions.emptyConsumer
            )
        )
        // flatMap without delayed errors and with unlimited concurrency runs every action's
        // transition at once, so results from different actions can interleave. The transition and
        // the reducer each read the relay's value at the moment they run. Example: with state 1, a
        // transition emitting 2 then 3 and a summing reducer give states 3 then 6.
        disposables.add(actionSubject
            .observeOn(subscribeScheduler)
            .flatMap(
                { action ->
                    transition.invoke(
                        action,
                        stateSubject.value(),
                        Consumer2 { event -> eventSubject.onNext(event) }
                    )
                },
                false,
                Int.MAX_VALUE
            )
            .observeOn(observeScheduler)
            .map { reduced ->
                reducer.invoke(reduced, stateSubject.value())
            }
            .share()
            .subscribe(
                Consumer2 { stateSubject.accept(it) },
                Functions.errorConsumer,
                Functions.emptyAction,
                Functions.emptyConsumer
            ))
        // Subscribed after the pipeline, so startup actions go into an action channel that is
        // already connected.
        disposables.add(initialStateSupplier.invoke()
            .subscribeOn(subscribeScheduler)
            .subscribe(
                Consumer2 { actionSubject.onNext(it) },
                Functions.errorConsumer,
                Functions.emptyAction,
                Functions.emptyConsumer
            ))
        return disposables
    }

    fun onEvent(input: I) = send(input)

    override fun send(input: I) {
        actionSubject.onNext(inputMapper.invoke(input))
    }
    override fun accept(input: I) {
        actionSubject.onNext(inputMapper.invoke(input))
    }
}
