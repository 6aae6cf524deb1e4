package app.tageditor.support

import app.core.ConstraintState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer

/**
 * Passes an operation's states on and, once the operation over [count] items has ended, hands
 * [step] every state it went through.
 */
class IndexedBatch(
    private val count: Int,
    private val step: Consumer<List<ConstraintState>>
) : ObservableTransformer<ConstraintState, ConstraintState> {

    override fun apply(upstream: Observable<ConstraintState>): ObservableSource<ConstraintState> {
        val states = ArrayList<ConstraintState>(count)
        return upstream
            .doOnNext { states.add(it) }
            .doOnComplete { step.accept(states) }
    }
}
