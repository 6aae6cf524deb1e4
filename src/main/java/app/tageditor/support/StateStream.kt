package app.tageditor.support

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A stream of states: a thin wrapper of a coroutine [Flow] with the operators its users chain.
 */
class StateStream<T>(val flow: Flow<T>) {

    fun <R> map(transform: (T) -> R): StateStream<R> = StateStream(flow.map { transform(it) })

    fun distinctUntilChanged(): StateStream<T> = StateStream(flow.distinctUntilChanged())

    companion object {
        /**
         * Emits [combiner] of the latest values of both streams once each has emitted.
         */
        fun <A, B, R> combineLatest(first: StateStream<A>, second: StateStream<B>, combiner: (A, B) -> R): StateStream<R> =
                StateStream(combine(first.flow, second.flow) { a, b -> combiner(a, b) })
    }
}
