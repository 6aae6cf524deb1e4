package app.tageditor.support

import app.core.ConstraintState
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * A batch operation as its service runs it: the stream of the operation's states, ending when the
 * operation ends.
 */
class Work(val states: Observable<ConstraintState>) {

    /**
     * The same operation with [step] applied to its states.
     */
    fun then(step: ObservableTransformer<ConstraintState, ConstraintState>): Work = Work(states.compose(step))
}
