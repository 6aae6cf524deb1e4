package app.tageditor.support

import app.core.ConstraintState
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The link between the screens and one batch operation's foreground service: a screen submits a
 * request and starts the service, the service takes the request and publishes the operation's
 * states, which the screens observe.
 */
class Store<R : Request> {

    private val requests = ConcurrentLinkedQueue<R>()

    /**
     * The operation's latest state; [ConstraintState.NoneState] until an operation runs.
     */
    val states: BehaviorSubject<ConstraintState> = BehaviorSubject.createDefault(ConstraintState.NoneState)

    fun submit(request: R) {
        requests.add(request)
    }

    /**
     * The oldest request not yet taken, or null.
     */
    fun take(): R? = requests.poll()

    fun publish(state: ConstraintState) {
        states.onNext(state)
    }
}
