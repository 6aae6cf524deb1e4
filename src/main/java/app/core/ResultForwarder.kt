/*
 * On each unit value, dispatches a UserActionFlag effect on the host's shared pool, then passes
 * Success.Done.Empty downstream.
 */
package app.core

import io.reactivex.functions.Consumer

class ResultForwarder<T>(
    private val host: TrackActionHandler,
    private val downstream: Consumer<Success>
) : Consumer<Unit> {

    override fun accept(value: Unit) {
        host.state.getSharedPool()
            .dispatchEffect(UserActionFlag(7))

        downstream.accept(Success.Done.Empty)
    }
}
