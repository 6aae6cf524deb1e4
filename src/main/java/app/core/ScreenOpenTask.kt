/*
 * Task that processes a UserActionFlag(4) through the repository's new action, and only afterwards
 * reports SearchOutcome.NoResult to result.
 */
package app.core

class ScreenOpenTask(
    val repository: StateReducer,
    val result: Consumer2,
) : Task {
    override fun run() {
        val flag = UserActionFlag(4)
        repository.repository.createAction().process(flag)
        result.accept(SearchOutcome.NoResult)
    }
}
