/*
 * Turns any incoming error into NavKey.ERROR for downstream, discarding the throwable.
 */
package app.core

class ErrorForwardingObserver<T>(private val downstream: Consumer2<NavKey>) : Consumer2<Throwable> {

    override fun onError(e: Throwable) {
        downstream.onError(NavKey.ERROR)
    }
}
