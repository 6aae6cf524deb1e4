/*
 * Each status passed to setResults is emitted on the subject that getResults returns.
 */
package app.core

class MutableEventSource : ResultsSource {
    val subject: Subject<TaskStatus> = Subject()

    override fun getResults(): Flow<TaskStatus>? =
        subject

    override fun setResults(status: TaskStatus?) {
        subject.onNext(status)
    }
}
