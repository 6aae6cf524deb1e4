package support

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A value that changes over time; [states] gives the current one, then each change.
 */
interface StateSource<T : Any> {
    fun states(): Observable<T>
}

/**
 * A [StateSource] whose owner sets the value, from any thread.
 */
class MutableState<T : Any> private constructor(initial: T) : StateSource<T> {

    private val subject = BehaviorSubject.createDefault(initial).toSerialized()

    fun setValue(value: T) = subject.onNext(value)

    override fun states(): Observable<T> = subject.hide()

    companion object {
        fun <T : Any> create(initial: T): MutableState<T> = MutableState(initial)
    }
}
