/*
 * Keeps state in a subject created with the initial value; emit pushes into it and reports
 * completion at once.
 */
package app.core

class SubjectWrapper(s: StateValue) : StateStore {

	val subject: ValueSubject<StateValue> = ValueSubject.createDefault(s)

	override fun observeItems(): Flow<StateValue> {
		// Consecutive equal states are not passed on.
		return subject.distinctUntilChanged()
	}

	override fun emit(item: StateValue): Completion {
		subject.onNext(item)
		return DoneCompletion.INSTANCE
	}

}
