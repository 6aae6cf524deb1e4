/*
 * Consumes intents I, exposing state S, its flow, and an effects flow E.
 */
package app.core

interface Store<I : Any, S : Any, E : Any> : Consumer2<I> {
    val stateSink: Flow<S>
    val state: S

    fun dispatch2(flow: Flow<I> = EmptyFlow): EffectResult
    fun send(intent: I)

    val effects: Flow<E>
}
